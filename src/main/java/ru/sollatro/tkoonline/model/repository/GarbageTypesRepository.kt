/*
 * Provides garbage types the same way: the ValueRepository base fetches them through
 * downloadValues, persists them with storeValues and reads the cached rows through getLocalValue.
 * The init block starts loadLocal on an IO coroutine and returns at once.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.db.room.dao.GarbageTypeDao
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity as GarbageType

@Singleton
class GarbageTypesRepository @Inject constructor(
    private val garbageTypeDao: GarbageTypeDao,
    private val apiProtocol: IApiProtocol
) : ValueRepository<GarbageType>() {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch { loadLocal() }
    }

    override suspend fun downloadValues(): List<GarbageType> {
        return apiProtocol.getGarbageTypes()
    }

    override suspend fun storeValues(values: List<GarbageType>) {
        // Deleting before the upsert leaves only the downloaded rows, not a merge with older ones.
        garbageTypeDao.deleteAll()
        garbageTypeDao.upsert(values)
    }

    override suspend fun getLocalValue(): List<GarbageType> {
        return garbageTypeDao.getAll()
    }
}
