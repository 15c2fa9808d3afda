/*
 * Singleton that holds the zones where a route cannot start or end, reading them from a Room DAO
 * and syncing them from the API. valuesFlow starts as an empty list and changes only when
 * loadLocal or downloadZones is called. downloadZones requests zones using the stored last-update
 * time, upserts the result, and then republishes the full local list.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.db.room.dao.ZoneWithoutRouteDao
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity

/**
 * Репозиторий для доступа к зонам, на которых нельзя задать начальную или конечную точку маршрута
 */
@Singleton
class ZonesWithoutRouteRepository @Inject constructor(
    private val zonesDao: ZoneWithoutRouteDao,
    private val apiProtocol: IApiProtocol
) {

    private val mutableValuesFlow = MutableStateFlow<List<ZoneWithoutRouteEntity>>(emptyList())

    val valuesFlow: StateFlow<List<ZoneWithoutRouteEntity>> get() = mutableValuesFlow.asStateFlow()

    suspend fun loadLocal() {
        mutableValuesFlow.emit(getAllZones())
    }

    suspend fun getAllZones(): List<ZoneWithoutRouteEntity> {
        return zonesDao.getAllSortedByLongitude()
    }

    suspend fun getZoneById(id: Long): ZoneWithoutRouteEntity? {
        return zonesDao.getZoneById(id)
    }

    suspend fun downloadZones() {
        try {
            val lastUpdateMillis = zonesDao.getLastUpdateMillis()
            val value = apiProtocol.getZones(lastUpdateMillis)
            // Upsert inserts new rows and replaces existing ones, so downloading a zone again does
            // not duplicate it.
            zonesDao.upsert(value)
        } catch (e: Throwable) {
            // ошибка загрузки не мешает отдать уже сохранённые зоны
        }
        // Placed after the catch, so subscribers still get the stored zones when the request or
        // upsert fails.
        mutableValuesFlow.emit(getAllZones())
    }
}
