/*
 * Defines the singleton task field type whose name is "int".
 */
package ru.sollatro.tkoonline.model.local

data object IntTaskFieldType : TaskFieldType {
    override val name: String = "int"
}
