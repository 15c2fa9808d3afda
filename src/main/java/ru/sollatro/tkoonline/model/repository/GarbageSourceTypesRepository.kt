/*
 * Provides garbage source types from the API with a Room-backed local copy; the ValueRepository
 * base drives refreshes through downloadValues, storeValues and getLocalValue. Construction
 * launches loadLocal on an IO coroutine without waiting, so cached values can arrive after
 * injection.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceTypeDao
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity as GarbageSourceType

@Singleton
class GarbageSourceTypesRepository @Inject constructor(
    private val taskTypeDao: GarbageSourceTypeDao,
    private val apiProtocol: IApiProtocol
) : ValueRepository<GarbageSourceType>() {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch { loadLocal() }
    }

    override suspend fun downloadValues(): List<GarbageSourceType> {
        return apiProtocol.getGarbageSourceTypes()
    }

    override suspend fun storeValues(values: List<GarbageSourceType>) {
        // Clearing first makes the stored table match the download exactly, dropping types the
        // server no longer returns.
        taskTypeDao.deleteAll()
        taskTypeDao.insert(values)
    }

    override suspend fun getLocalValue(): List<GarbageSourceType> {
        return taskTypeDao.getAll()
    }
}
