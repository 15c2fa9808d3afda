/*
 * Wraps any name as a TaskTypeObject; equality follows the name.
 */
package ru.sollatro.tkoonline.model.local

data class OtherSourceTaskTypeObject(
    override val name: String,
) : TaskTypeObject
