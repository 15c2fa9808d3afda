package ru.sollatro.tkoonline.model.api.local

import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.db.room.entity.ZoneContainer
import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity
import ru.sollatro.tkoonline.model.local.LandfillTaskTypeObject
import ru.sollatro.tkoonline.model.local.PhotoTaskFieldType
import ru.sollatro.tkoonline.model.local.TaskTypeField
import ru.sollatro.tkoonline.model.local.TextTaskFieldType
import ru.sollatro.tkoonline.model.local.ZoneTaskTypeObject
import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.repository.toLocalTask

/**
 * Local tasks always get an empty fact event list; type stays null when taskTypes has no matching
 * id.
 */
private fun TaskEntity.toLocalTask(): LocalTask {
    val factEvents = listOf<FactEventEntity>()
    val type: TaskTypeEntity? = LocalStaticData.taskTypes.find { it.id == taskTypeId }
    return this.toLocalTask(factEvents, type)
}

/**
 * The data LocalApiProtocol answers with, without a server: one driver, a route of the day with
 * two tasks in Moscow and the reference data they use. Routes and tasks change as events arrive.
 */
object LocalStaticData {
    private val today = System.currentTimeMillis()

    val authInfoEntity = AuthInfoEntity(
        "driver", "local", "local", "local-token", Long.MAX_VALUE, false, "locations", "tags", true,
        "+70000000000", null, 300, listOf(1, 2), listOf(1, 2), today, true, null, null, null, false, true, null
    )

    val taskTypes = listOf(
        TaskTypeEntity(
            1, "zone", "Вывоз с площадки", "", false, ZoneTaskTypeObject, emptyList(), listOf(11),
            listOf(
                TaskTypeField(10, PhotoTaskFieldType, "Фото площадки", 1, null, listOf(1, 2)),
                TaskTypeField(11, TextTaskFieldType, "Причина", 2, null, emptyList())
            ),
            true
        ),
        TaskTypeEntity(2, "landfill", "Выгрузка на полигоне", "", false, LandfillTaskTypeObject, emptyList(), emptyList(), emptyList(), false)
    )

    val garbageTypes = listOf(GarbageTypeEntity(1, "ТКО", "", listOf("0.8", "1.1")), GarbageTypeEntity(2, "КГО", "", null))

    val containerMaterials = listOf(ContainerMaterialEntity(1, "Металл", "мет"), ContainerMaterialEntity(2, "Пластик", "пл"))

    val landfills = listOf(
        LandfillEntity(1, "Полигон Восточный", "АО Полигон", "Восточное ш., 1", null, "2024-01-01", "2030-12-31", 55.70, 37.70)
    )

    val photoTypes = listOf(PhotoTypeEntity(1, "До", "до", false), PhotoTypeEntity(2, "Нет доступа", "нд", true))

    val garbageSourceTypes = listOf(GarbageSourcesTypeEntity(1, "shop", "Магазин"))

    val garbageSources = listOf(
        GarbageSourceEntity(1, 1, "", Locations.moscowOhotnyRyd.longitude, Locations.moscowOhotnyRyd.latitude, 50,
            "Охотный ряд, 2", "7700000000", null, 30, "ООО Магазин", "1", today)
    )

    val zonesWithoutRoute = listOf(
        ZoneWithoutRouteEntity(
            1, Locations.moscowKremlin.longitude, Locations.moscowKremlin.latitude, "Красная пл., 1", "08:00", "18:00",
            today, 1, "Жилой фонд", listOf(ZoneContainer("1.1", "ТКО")), "12.5", "13", emptyList(), today
        )
    )

    /** The route a free task joins: it has no number and no title. */
    val routeForFreeTasks = RouteEntity(null, 2, null, null, null, 0, 0, 0, 0.0, today, emptyList(), emptyList(), emptyList(), emptyList())

    val routes = mutableListOf(
        RouteEntity("М-1", 1, "Центр", "Иванов И. И.", 7, 2, 2, 0, 0.0, today, emptyList(), emptyList(), emptyList(), emptyList())
    )

    val tasks = mutableListOf(
        TaskEntity(
            1, 1, "Центр", "М-1", 1, null, null, null, "Красная пл., 1", Locations.moscowKremlin.latitude,
            Locations.moscowKremlin.longitude, null, null, 100, null, 0, 0, "ООО Дом", 30, 1, 1,
            listOf(TaskContainer(1, 1, "1.1", 1)), emptyList(), today, false, null
        ),
        TaskEntity(
            2, 1, "Центр", "М-1", 2, null, 1, null, "Охотный ряд, 2", Locations.moscowOhotnyRyd.latitude,
            Locations.moscowOhotnyRyd.longitude, Locations.moscowKremlin.latitude, Locations.moscowKremlin.longitude,
            100, "Въезд со двора", 0, 0, null, 30, 1, 2, listOf(TaskContainer(2, 2, "0.8", null)), emptyList(), today, true, "Школа"
        )
    )
}
