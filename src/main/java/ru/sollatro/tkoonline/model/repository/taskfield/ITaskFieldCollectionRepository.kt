/*
 * Holds a list-valued field that is observed as a flow, read whole and changed one item at a time.
 */
package ru.sollatro.tkoonline.model.repository.taskfield

import kotlinx.coroutines.flow.Flow

interface ITaskFieldCollectionRepository<T> {
    val taskFieldId: Int
    val valueFlow: Flow<List<T>>
    suspend fun getValue(): List<T>
    suspend fun add(value: T): T
    suspend fun remove(value: T)
}
