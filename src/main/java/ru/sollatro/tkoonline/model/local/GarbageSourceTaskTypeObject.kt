/*
 * Defines the singleton task type object whose name is "garbage_source".
 */
package ru.sollatro.tkoonline.model.local

data object GarbageSourceTaskTypeObject : TaskTypeObject {
    override val name: String = "garbage_source"
}
