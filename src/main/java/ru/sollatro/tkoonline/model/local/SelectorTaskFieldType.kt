/*
 * A singleton field type named "selector", which getTaskFieldTypeObject and the serializer
 * resolve.
 */
package ru.sollatro.tkoonline.model.local

data object SelectorTaskFieldType : TaskFieldType {
    override val name: String = "selector"
}
