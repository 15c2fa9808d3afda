package ru.sollatro.tkoonline.model.local.taskfield

import kotlinx.coroutines.flow.Flow

/**
 * Common contract for every field model that RouteFieldModelFactory returns.
 */
interface ITaskFieldModel {
    /**
     * Коллекция имеет хотя бы 1 элемент или все необходимые данные были сохранены
     */
    val hasValueFlow: Flow<Boolean>
    val hasChangeFlow: Flow<Boolean>
    val name: String
    val taskFieldId: Int

    suspend fun store()
    suspend fun reset()
}
