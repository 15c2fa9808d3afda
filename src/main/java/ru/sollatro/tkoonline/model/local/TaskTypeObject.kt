/*
 * A closed set of named task-type objects, serialized through TaskTypeObjectSerializer.
 */
package ru.sollatro.tkoonline.model.local

import kotlinx.serialization.Serializable

@Serializable(with = TaskTypeObjectSerializer::class)
sealed interface TaskTypeObject {
    val name: String
}
