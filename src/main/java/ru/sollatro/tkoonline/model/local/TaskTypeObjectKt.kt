/*
 * Resolves task-type objects from names and flags which ones allow adding containers.
 */
@file:JvmName("TaskTypeObjectKt")

package ru.sollatro.tkoonline.model.local

val TaskTypeObject.canAddContainers: Boolean get() = this == ZoneTaskTypeObject

/**
 * Any name matching none of the three branches yields OtherSourceTaskTypeObject, so no name is
 * rejected.
 */
fun getTaskTypeObject(name: String): TaskTypeObject = when (name) {
    ZoneTaskTypeObject.name -> ZoneTaskTypeObject
    LandfillTaskTypeObject.name -> LandfillTaskTypeObject
    GarbageSourceTaskTypeObject.name -> GarbageSourceTaskTypeObject
    else -> OtherSourceTaskTypeObject(name)
}
