/*
 * The text kind of task field type, identified by the name "text".
 */
package ru.sollatro.tkoonline.model.local

data object TextTaskFieldType : TaskFieldType {

    override val name: String = "text"
}
