/*
 * Task field model with no value: both flags emit a single false and complete, and store and reset
 * have empty bodies.
 */
package ru.sollatro.tkoonline.model.local.taskfield

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TaskFieldOtherModel(
    override val name: String,
    override val taskFieldId: Int
): ITaskFieldModel {
    override val hasChangeFlow: Flow<Boolean> = flow{
        emit(false)
    }
    override val hasValueFlow: Flow<Boolean> = flow{
        emit(false)
    }

    /**
     * Each read builds a new flow that completes without emitting anything.
     */
    val valueFlow: Flow<Any>
        get() = flow {

        }

    override suspend fun store() {

    }

    override suspend fun reset() {

    }
}
