/*
 * Maps a field type name to the known singleton whose name matches it exactly and
 * case-sensitively, and wraps any other name in a new OtherTaskFieldType.
 */
@file:JvmName("TaskFieldTypeKt")

package ru.sollatro.tkoonline.model.local

@Suppress("CyclomaticComplexMethod")
fun getTaskFieldTypeObject(name: String): TaskFieldType = when {
    name == PhotoTaskFieldType.name -> PhotoTaskFieldType
    name == TextTaskFieldType.name -> TextTaskFieldType
    name == IntTaskFieldType.name -> IntTaskFieldType
    name == FloatTaskFieldType.name -> FloatTaskFieldType
    name == BoolTaskFieldType.name -> BoolTaskFieldType
    name == SelectorTaskFieldType.name -> SelectorTaskFieldType
    else -> OtherTaskFieldType(name)
}
