/*
 * Reads, writes and observes one string field of a route, keyed by route id, entity type and field
 * type id. setValue looks up the stored row before writing and passes the result to the shared
 * FieldDao upsert. getValue and valueFlow read the same key through the string route DAO.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.route

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.StringRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class RouteFieldStringRepository(private val dao: StringRouteFieldDao,
                                 private val fieldDao: FieldDao,
                                 private val routeId: Int,
                                 private val entityType: EntityFieldType,
                                 override val fieldTypeId: Int,
                                 override val formula: String? = null): ITaskFieldRepository<String> {

    override suspend fun setValue(value: String?) {
        // Only the first matching row is used. Copying it keeps its stored columns, including its
        // formula, so only the value changes.
        val existedField = dao.getField(routeId, entityType, fieldTypeId).firstOrNull()
        // A new route field has no task id
        val field = existedField?.copy(value = value) ?: TaskFieldStringEntity(
            null,
            routeId,
            entityType,
            null,
            fieldTypeId,
            value,
            false,
            formula
        )
        fieldDao.upsert(field)
    }

    override suspend fun getValue(): String? {
        // Null here means either that no row exists or that the row holds null.
        return dao.getField(routeId, entityType, fieldTypeId).firstOrNull()?.value
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    override val valueFlow: Flow<String?>
        get() = dao.getFieldFlow(routeId, entityType, fieldTypeId).mapLatest { it.firstOrNull()?.value }
}
