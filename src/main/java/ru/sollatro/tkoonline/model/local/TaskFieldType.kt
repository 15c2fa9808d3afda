/*
 * A sealed field type that is serialized as its name string through TaskFieldTypeSerializer.
 */
package ru.sollatro.tkoonline.model.local

import kotlinx.serialization.Serializable

@Serializable(TaskFieldTypeSerializer::class)
sealed interface TaskFieldType {
    val name: String
}
