/*
 * Keeps one float value for a route, scoped by entity type and field type, and exposes it as a
 * flow, a one-shot read and a write. Every path uses the first row the DAO returns for that key,
 * so extra rows are ignored and an empty list reads as null. Writes go through FieldDao.upsert.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.route

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.FloatRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class RouteFieldFloatRepository(
    private val dao: FloatRouteFieldDao,
    private val fieldDao: FieldDao,
    private val routeId: Int,
    private val entityType: EntityFieldType,
    override val fieldTypeId: Int,
    override val formula: String? = null,
) : ITaskFieldRepository<Float> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override val valueFlow: Flow<Float?>
        get() = dao.getFieldFlow(routeId, entityType, fieldTypeId)
            .mapLatest { fieldList ->
                fieldList.firstOrNull()?.value
            }

    override suspend fun setValue(value: Float?) {
        val field = dao.getField(routeId, entityType, fieldTypeId).firstOrNull()
        val entity = if (field != null) {
            // Copying keeps the stored row's formula and other columns, so this repository's
            // formula is applied only when a row is first created.
            field.copy(value = value)
        } else {
            TaskFieldFloatEntity(
                null,
                routeId,
                entityType,
                null,
                fieldTypeId,
                value,
                false,
                formula,
            )
        }
        fieldDao.upsert(entity)
    }

    override suspend fun getValue(): Float? {
        return dao.getField(routeId, entityType, fieldTypeId).firstOrNull()?.value
    }
}
