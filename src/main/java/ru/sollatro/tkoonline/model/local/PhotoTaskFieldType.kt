/*
 * A singleton field type named "photo", the first name getTaskFieldTypeObject checks.
 */
package ru.sollatro.tkoonline.model.local

data object PhotoTaskFieldType : TaskFieldType {
    override val name: String = "photo"
}
