/*
 * A task type object whose name is the fixed string "zone".
 */
package ru.sollatro.tkoonline.model.local

data object ZoneTaskTypeObject : TaskTypeObject {
    override val name: String
        get() = "zone"
}
