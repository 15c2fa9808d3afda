@file:JvmName("LocalTaskKt")

package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.TaskTypeEntity

/**
 * Задание "Инвентаризация"
 */
val TaskTypeEntity.isInvent: Boolean
    get() = code == "invent"

/**
 * Получение максимального расстояния от места поиска до задания в виде Int.
 * @param this - задание, на основеии которого необходимо отдать максимальное расстояние.
 * Оно может быть не назначено, или не иметь установленного значения.
 * @param maxDistanceFromAuth - значение максимального расстояния,
 * которое пришло с сервера в аутентификации
 */
fun LocalTask?.getTaskMaxDistance(maxDistanceFromAuth: Int?): Int {
    // Inventory tasks are never distance-limited, even when the task or auth sets a limit.
    if (this?.taskTypeEntity?.isInvent == true) {
        return Int.MAX_VALUE
    }
    // Order: inventory, then the task's own non-negative distance, then the auth value, then no
    // limit. A null task goes straight to the auth value.
    this?.searchDistanceMeters?.let { distance ->
        return distance // Допустимое расстояние из самого задания
    }
    maxDistanceFromAuth?.let {
        return it // Расстояние с сервера в ответе аутентификации
    }
    return Int.MAX_VALUE
}

/**
 * Можно ли завершить задание с пустыми контейнерами
 */
val LocalTask?.canCompleteWithEmptyContainers: Boolean
    get() = this?.taskTypeEntity.canCompleteWithEmptyContainers

/**
 * Можно ли завершить задание с пустыми контейнерами: только для объекта задания "Зона"
 */
val TaskTypeEntity?.canCompleteWithEmptyContainers: Boolean
    get() = this?.objectType == ZoneTaskTypeObject

/**
 * Можно ли завершить задание без полигона: для всех объектов задания, кроме "Полигон"
 */
val TaskTypeEntity?.canCompleteWithoutLandfill: Boolean
    get() = this?.objectType != LandfillTaskTypeObject
