/*
 * The fallback field type that getTaskFieldTypeObject builds for unrecognised names.
 */
package ru.sollatro.tkoonline.model.local

data class OtherTaskFieldType(
    override val name: String,
) : TaskFieldType
