/*
 * Holds the in-memory data that the local API and the screen previews read, plus a private
 * conversion from TaskEntity to LocalTask. All of it lives in the LocalStaticData object. Kotlin
 * initializes that object's properties top to bottom on first access, and many later values come
 * from earlier ones by index or by copy. The routes and tasks lists are mutable, while the derived
 * preview values are fixed once initialized.
 */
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
import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.db.room.entity.authHeader
import ru.sollatro.tkoonline.model.local.BoolTaskFieldType
import ru.sollatro.tkoonline.model.local.ClearedTaskStatus
import ru.sollatro.tkoonline.model.local.ClearedWithProblemsTaskStatus
import ru.sollatro.tkoonline.model.local.FloatTaskFieldType
import ru.sollatro.tkoonline.model.local.IntTaskFieldType
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.model.local.NoTaskStatus
import ru.sollatro.tkoonline.model.local.NotClearedTaskStatus
import ru.sollatro.tkoonline.model.local.NotVisitedTaskStatus
import ru.sollatro.tkoonline.model.local.SelectorTaskFieldType
import ru.sollatro.tkoonline.model.local.WaitingTaskStatus
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

/**
 * Converts a task with no fact events and looks its type up in LocalStaticData.taskTypes by
 * taskTypeId; an id with no match gives a null type. The call below resolves to the two-argument
 * toLocalTask from the repository package, not back to this function, so it does not recurse.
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
    /**
     * Read once when the object initializes, so every timestamp below shares the same instant and
     * it does not advance while the process lives.
     */
    private val today = System.currentTimeMillis()

    val authInfoEntity = AuthInfoEntity(
        "driver", "local", "local", "local-token", Long.MAX_VALUE, false, "locations", "tags", true,
        "+70000000000", null, 300, listOf(1, 2), listOf(1, 2), today, true, null, null, null, false, true, null
    )

    /**
     * Ids 1 and 2 are the only ones the private toLocalTask can resolve; taskTypesMap further down
     * also adds taskTypeInvent with id 3.
     */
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

    /**
     * Order matters here: rsoGarbageType and kgmGarbageType take elements 0 and 1, so reordering
     * this list swaps them. The same holds for containerMaterials, photoTypes, routes and tasks,
     * which are also read by index below.
     */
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

    /**
     * The route value further down keeps the element present at initialization, so replacing
     * routes[0] later changes neither route nor its copies.
     */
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

    // The members below are the sample data of the screens' previews.

    val taskType = taskTypes.first()

    /**
     * Has one field of each of the six field types imported here, which is why taskWithAllFields
     * uses it. The formula string holds a literal $21 and $20, the ids of two fields above; the
     * backslashes stop Kotlin from reading them as string templates.
     */
    val taskTypeInvent = TaskTypeEntity(
        3, "invent", "Инвентаризация", "", true, ZoneTaskTypeObject, emptyList(), emptyList(),
        listOf(
            TaskTypeField(20, IntTaskFieldType, "Число контейнеров", 1, null, emptyList()),
            TaskTypeField(21, FloatTaskFieldType, "Объём, м³", 2, null, emptyList()),
            TaskTypeField(22, FloatTaskFieldType, "Объём на контейнер, м³", 3, "\$21 / \$20", emptyList()),
            TaskTypeField(23, BoolTaskFieldType, "Площадка огорожена", 4, null, emptyList()),
            TaskTypeField(24, SelectorTaskFieldType, "Покрытие", 5, null, emptyList()),
            TaskTypeField(25, TextTaskFieldType, "Примечание", 6, null, emptyList()),
            TaskTypeField(26, PhotoTaskFieldType, "Фото площадки", 7, null, listOf(1, 2))
        ),
        true
    )

    /**
     * Must stay below taskTypeInvent, since a property placed above one it reads would see it
     * uninitialized; associateBy keeps the last entry for a duplicate id, so ids must stay
     * distinct.
     */
    val taskTypesMap = (taskTypes + taskTypeInvent).associateBy { it.id }

    val rsoGarbageType = garbageTypes[0]
    val kgmGarbageType = garbageTypes[1]
    val btGarbageType = GarbageTypeEntity(3, "БТ", "", listOf("0.12"))
    val garbageTypePlastic = GarbageTypeEntity(4, "Пластик", "", listOf("1.1"))

    val containerMaterialMetall = containerMaterials[0]
    val containerMaterialPlastic = containerMaterials[1]

    val photoType = photoTypes[0]
    val photoTypeWithError = photoTypes[1]
    /**
     * Filtered by the flag rather than taken by index, so it follows whatever flags photoTypes
     * carries.
     */
    val photoTypesWithError = photoTypes.filter { it.isError }

    val clearedTaskStatus = ClearedTaskStatus

    val task = tasks[0]
    val taskContainersPlan = task.containersPlan
    /**
     * Each preview copy gets its own id, 11 through 23 in this object, apart from the sample tasks
     * 1 and 2, so no two preview tasks share an id.
     */
    val taskLongCustomer = task.copy(id = 11, customer = "Государственное бюджетное учреждение города Москвы «Жилищник района Тверской»")
    val taskNoCustomer = task.copy(id = 12, customer = null)

    /**
     * Unlike the top-level toLocalTask, this does not look the type up and defaults to taskType,
     * so a copy with another taskTypeId must pass its type, as inventLocalTask does.
     */
    private fun local(task: TaskEntity, type: TaskTypeEntity? = taskType) = LocalTask(task, emptyList(), type)

    val localTask = local(task)
    val localVipTask = local(tasks[1])
    val inventLocalTask = local(task.copy(id = 13, taskTypeId = taskTypeInvent.id), taskTypeInvent)
    val taskWithAllFields = inventLocalTask
    val taskLongCustomerLocal = local(taskLongCustomer)
    val taskLongAddress = local(task.copy(id = 14, address = "Московская обл., г. Красногорск, мкр. Опалиха, ул. Ново-Никольская, д. 57, корп. 2, у третьего подъезда"))
    val taskWithLongAddress = taskLongAddress
    /**
     * The second sample task again, with isVip set to false.
     */
    val taskMoscow = local(tasks[1].copy(id = 15, isVip = false))
    val taskNoPriority = local(task.copy(id = 16, priority = null))
    val taskNoClient = local(taskNoCustomer)
    val taskNoStatus = local(task.copy(id = 17, status = NoTaskStatus.statusId))
    val taskCleared = local(task.copy(id = 18, status = ClearedTaskStatus.statusId))
    val taskClearedWithProblems = local(task.copy(id = 19, status = ClearedWithProblemsTaskStatus.statusId))
    val taskWaiting = local(task.copy(id = 20, status = WaitingTaskStatus.statusId))
    val taskNotVisited = local(task.copy(id = 21, status = NotVisitedTaskStatus.statusId))
    val taskNotCleared = local(task.copy(id = 22, status = NotClearedTaskStatus.statusId))
    /**
     * 99 serves as a status id that none of the status objects above uses; it must stay outside
     * their ids for this preview to show the unknown case.
     */
    val taskUnknownStatus = local(task.copy(id = 23, status = 99))
    val localTasks = listOf(localTask, localVipTask, taskCleared, taskNotCleared, taskWaiting, taskNotVisited)

    val requiredTaskFields = listOf(RequiredTaskField("Фото площадки", false), RequiredTaskField("Причина", true))

    val route = routes[0]
    /**
     * Each copy takes its own routeListId, 3 to 5, so these previews don't share one.
     */
    val routeNoTitle = route.copy(routeListId = 3, routeTitle = null)
    val routeNoDriver = route.copy(routeListId = 4, driverName = null, driverId = null)
    /**
     * Zero waiting tasks and a complete count equal to tasksCount make every task of the route
     * count as complete.
     */
    val routeAllComplete = route.copy(routeListId = 5, tasksInWaitStatus = 0, tasksInCompleteStatus = route.tasksCount)

    val zonePhotos = List(5) { "file:///android_asset/zone$it.jpg" }

    /**
     * Makes two photos of type 1 and one of type 2 for task, all at its coordinates and signed
     * with authInfoEntity's authHeader; index 0, 1, 2 gives paths /photos/1.jpg to /photos/3.jpg
     * and a last argument of 1L to 3L.
     */
    val taskPhotos = listOf(1, 1, 2).mapIndexed { index, photoTypeId ->
        TaskPhotoEntity(
            task.id, null, null, task.taskTypeId, photoTypeId, 10, "/photos/${index + 1}.jpg", task.latitude, task.longitude,
            5f, "gps", today, null, null, authInfoEntity.authHeader, false, index + 1L
        )
    }
    /**
     * Pairs each photo with the photo type of matching id; a type id missing from photoTypes gives
     * a null type.
     */
    val localTaskPhotos = taskPhotos.map { photo -> LocalPhoto(photo, photoTypes.find { it.id == photo.photoTypeId }) }

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 milliseconds, one day in the unit of
     * System.currentTimeMillis, subtracted from today for the dispatcher seen yesterday.
     */
    private const val DAY = 24 * 60 * 60 * 1000L
    val dispatcherWasToday = DispatcherEntity(1, "Петрова А. В.", "+74950000001", today)
    val dispatcherWasYesterday = DispatcherEntity(2, "Сидоров П. Н.", "+74950000002", today - DAY)
    val dispatcherWithoutTime = DispatcherEntity(3, "Козлова Е. С.", "+74950000003", null)
    val dispatcherWithoutName = DispatcherEntity(4, null, "+74950000004", today)
    val dispatchers = listOf(dispatcherWasToday, dispatcherWasYesterday, dispatcherWithoutTime, dispatcherWithoutName)
}
