/*
 * Builds a new field-value repository on each call for a given route, entity type and field type.
 * Each repository gets the DAO for its value type plus the shared FieldDao that it writes through.
 * The class is an injected singleton holding seven DAOs, but it keeps no per-route state and
 * caches nothing. Two calls with the same keys therefore return two separate repositories that
 * read and write the same rows. Callers choose the getter by field kind, and only the integer,
 * float, text and selector getters take a formula.
 */
package ru.sollatro.tkoonline.model.repository.taskfield.route

import javax.inject.Inject
import javax.inject.Singleton
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.BoolRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.FloatRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.IntRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.SelectorRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.StringRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.repository.taskfield.IRouteFieldRepositoryFactory

/**
 * Фабрика репозиториев доступа к значениям полей
 */
@Singleton
class RouteFieldRepositoryFactory @Inject constructor(
    private val boolTaskFieldDao: BoolRouteFieldDao,
    private val intTaskFieldDao: IntRouteFieldDao,
    private val floatTaskFieldDao: FloatRouteFieldDao,
    private val stringTaskFieldDao: StringRouteFieldDao,
    private val selectorTaskFieldDao: SelectorRouteFieldDao,
    private val photoDao: TaskPhotoDao,
    private val fieldDao: FieldDao,
) : IRouteFieldRepositoryFactory {

    override fun getBoolRepository(
        routeId: Int,
        entityType: EntityFieldType,
        fieldTypeId: Int
    ): RouteFieldBoolRepository {
        // No formula is passed here, unlike the four getters that follow.
        return RouteFieldBoolRepository(boolTaskFieldDao, fieldDao, routeId, entityType, fieldTypeId)
    }

    override fun getIntRepository(
        routeId: Int,
        entityType: EntityFieldType,
        fieldTypeId: Int,
        formula: String?
    ): RouteFieldIntRepository {
        return RouteFieldIntRepository(intTaskFieldDao, fieldDao, routeId, entityType, fieldTypeId, formula)
    }

    override fun getFloatRepository(
        routeId: Int,
        entityType: EntityFieldType,
        fieldTypeId: Int,
        formula: String?
    ): RouteFieldFloatRepository {
        return RouteFieldFloatRepository(floatTaskFieldDao, fieldDao, routeId, entityType, fieldTypeId, formula)
    }

    override fun getTextRepository(
        routeId: Int,
        entityType: EntityFieldType,
        fieldTypeId: Int,
        formula: String?
    ): RouteFieldStringRepository {
        // Text fields map to the string DAO and the string repository, even though the getter is
        // named for text.
        return RouteFieldStringRepository(stringTaskFieldDao, fieldDao, routeId, entityType, fieldTypeId, formula)
    }

    override fun getSelectorRepository(
        routeId: Int,
        entityType: EntityFieldType,
        fieldTypeId: Int,
        formula: String?
    ): RouteFieldSelectorRepository {
        // The selector value is passed as a String, and the formula is stored only when setValue
        // creates a new row.
        return RouteFieldSelectorRepository(selectorTaskFieldDao, fieldDao, routeId, entityType, fieldTypeId, formula)
    }

    override fun getPhotosRepository(
        routeId: Int,
        entityType: EntityFieldType,
        fieldTypeId: Int,
    ): RouteFieldPhotosRepository {
        // fieldTypeId becomes the repository's taskFieldId, which is the key used by its photo
        // queries and its getValue.
        return RouteFieldPhotosRepository(photoDao, fieldDao, routeId, entityType, fieldTypeId)
    }
}
