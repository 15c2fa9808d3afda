package ru.sollatro.tkoonline.model.repository.taskfield

import kotlinx.coroutines.flow.Flow

/**
 * Reads may yield null, and setValue takes null for a field left empty.
 */
interface ITaskFieldRepository<T> {
    val valueFlow: Flow<T?>
    val fieldTypeId: Int
    val formula: String?
    suspend fun getValue(): T?
    suspend fun setValue(value: T?)
}
