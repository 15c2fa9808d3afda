/*
 * Keeps one boolean value for a route, scoped by entity type and field type. Reads, through the
 * flow or getValue, take the first row the DAO returns for that key, and an empty list yields
 * null. setValue updates that same row via copy or creates a new one, then passes it to
 * FieldDao.upsert.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.route

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.BoolRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class RouteFieldBoolRepository(
    private val dao: BoolRouteFieldDao,
    private val fieldDao: FieldDao,
    private val routeId: Int,
    private val entityType: EntityFieldType,
    override val fieldTypeId: Int,
    override val formula: String? = null,
) : ITaskFieldRepository<Boolean> {
    /**
     * Each access builds a new flow, and mapLatest cancels an unfinished mapping once the DAO
     * emits a newer list.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    override val valueFlow: Flow<Boolean?>
        get() = dao.getFieldFlow(routeId, entityType, fieldTypeId)
            .mapLatest { fieldList ->
                fieldList.firstOrNull()?.value
            }

    override suspend fun setValue(value: Boolean?) {
        val field = dao.getField(routeId, entityType, fieldTypeId).firstOrNull()
        val entity = if (field != null) {
            field.copy(value = value)
        } else {
            // A new row carries routeId, entityType and fieldTypeId; its other positional
            // arguments are null and its boolean argument is false.
            TaskFieldBoolEntity(
                null,
                routeId,
                entityType,
                null,
                fieldTypeId,
                value,
                false,
            )
        }
        fieldDao.upsert(entity)
    }

    override suspend fun getValue(): Boolean? {
        return dao.getField(routeId, entityType, fieldTypeId).firstOrNull()?.value
    }
}
