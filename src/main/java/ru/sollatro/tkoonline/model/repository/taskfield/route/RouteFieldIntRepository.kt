/*
 * Reads and writes one integer value of a route field, keyed by routeId, entityType and
 * fieldTypeId. Reads go through the type-specific IntRouteFieldDao, while writes go through the
 * shared FieldDao, so both DAOs must see the same rows. Only the first matching row counts, and
 * any further rows are ignored.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.route

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.IntRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

/**
 * Репозиторий значений полей целого типа
 *
 * @param dao Dao доступа к данным в БД
 * @param routeId Id рейса
 */
class RouteFieldIntRepository(
    private val dao: IntRouteFieldDao,
    private val fieldDao: FieldDao,
    private val routeId: Int,
    private val entityType: EntityFieldType,
    override val fieldTypeId: Int,
    override val formula: String? = null
) : ITaskFieldRepository<Int> {

    /**
     * Each access builds a new flow from the DAO. An empty result list maps to null, as does a row
     * whose value is null.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val valueFlow: Flow<Int?>
        get() = dao.getFieldFlow(routeId, entityType, fieldTypeId).mapLatest { it.firstOrNull()?.value }

    override suspend fun setValue(value: Int?) {
        // If a row is stored, only its value changes: a row holding 3 becomes 5 and keeps its own
        // formula. If no row is stored, a new entity is built with this repository's formula and a
        // false flag.
        val entity = dao.getField(routeId, entityType, fieldTypeId).firstOrNull()
                ?.copy(value = value)
                ?: TaskFieldIntEntity(
                        null,
                        routeId,
                        entityType,
                        null,
                        fieldTypeId,
                        value,
                        false,
                        formula)
        fieldDao.upsert(entity)
    }

    override suspend fun getValue(): Int? {
        // Returns null both when no row exists and when the stored value is null, so callers
        // cannot tell these cases apart.
        return dao.getField(routeId, entityType, fieldTypeId).firstOrNull()?.value
    }
}
