/*
 * Reads and writes the single string value of a selector field of a route, keyed by routeId,
 * entityType and fieldTypeId. Like the integer repository, it reads through SelectorRouteFieldDao
 * and writes through the shared FieldDao, and only the first matching row is used.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.route

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.SelectorRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

/**
 * Репозиторий значений полей строкового типа
 *
 * @param dao Dao доступа к данным в БД
 * @param routeId Id рейса
 */
class RouteFieldSelectorRepository(
    private val dao: SelectorRouteFieldDao,
    private val fieldDao: FieldDao,
    private val routeId: Int,
    private val entityType: EntityFieldType,
    override val fieldTypeId: Int,
    override val formula: String? = null
) : ITaskFieldRepository<String> {

    /**
     * If the DAO returns two rows, only the first value is emitted, and an empty list gives null.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val valueFlow: Flow<String?>
        get() = dao.getFieldFlow(routeId, entityType, fieldTypeId).mapLatest { it.firstOrNull()?.value }

    override suspend fun setValue(value: String?) {
        // Passing null keeps an existing row but clears its value. With no stored row, a new
        // TaskFieldSelectorEntity is created holding this repository's formula, so an existing
        // row's formula is never overwritten here.
        val entity = dao.getField(routeId, entityType, fieldTypeId).firstOrNull()
                ?.copy(value = value)
                ?: TaskFieldSelectorEntity(
                        null,
                        routeId,
                        entityType,
                        null,
                        fieldTypeId,
                        value,
                        false,
                        formula
                )
        fieldDao.upsert(entity)
    }

    override suspend fun getValue(): String? {
        // The DAO is queried on each call rather than cached, so two calls can return different
        // values if rows change in between.
        return dao.getField(routeId, entityType, fieldTypeId).firstOrNull()?.value
    }
}
