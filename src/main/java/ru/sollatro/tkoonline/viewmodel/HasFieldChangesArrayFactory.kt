/*
 * Supplies combineInternal with an empty slot array, one null per flow in flowArray.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow

class HasFieldChangesArrayFactory(private val flowArray: Array<Flow<Boolean>>) : () -> Array<Boolean?> {
    override fun invoke(): Array<Boolean?> {
        return arrayOfNulls(flowArray.size)
    }
}
