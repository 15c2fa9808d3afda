package ru.sollatro.tkoonline.model.repository.taskfield

import kotlinx.coroutines.flow.Flow

/**
 * Reads may yield null, but setValue accepts only non-null values.
 */
interface ITaskFieldRepository<T> {
    val valueFlow: Flow<T?>
    val fieldTypeId: Int
    val formula: String?
    suspend fun getValue(): T?
    suspend fun setValue(value: T)
}
