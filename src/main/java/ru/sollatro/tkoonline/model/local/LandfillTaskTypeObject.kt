/*
 * Defines the singleton task type object whose name is "landfill".
 */
package ru.sollatro.tkoonline.model.local

data object LandfillTaskTypeObject : TaskTypeObject {
    override val name: String = "landfill"
}
