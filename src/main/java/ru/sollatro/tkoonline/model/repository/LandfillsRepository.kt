/*
 * Provides landfills from the API with a local Room copy, following the ValueRepository contract
 * of downloadValues, storeValues and getLocalValue. Loading the stored list starts in the
 * background from init, on its own IO scope.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.db.room.dao.LandfillDao
import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity as Landfill

@Singleton
class LandfillsRepository @Inject constructor(
    private val landfillDao: LandfillDao,
    private val apiProtocol: IApiProtocol
) : ValueRepository<Landfill>() {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch { loadLocal() }
    }

    override suspend fun downloadValues(): List<Landfill> {
        return apiProtocol.getLandfills()
    }

    override suspend fun storeValues(values: List<Landfill>) {
        // Rows missing from the new download are removed, so the table holds exactly the latest
        // server list.
        landfillDao.deleteAll()
        landfillDao.upsert(values)
    }

    override suspend fun getLocalValue(): List<Landfill> {
        return landfillDao.getAll()
    }
}
