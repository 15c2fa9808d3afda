/*
 * Builds a new nullable array with one empty slot per wrapped flow, so three flows give three
 * nulls.
 */
package ru.sollatro.tkoonline.viewmodel

import kotlinx.coroutines.flow.Flow
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField

internal class SuccessRequiredFieldsArrayFactory(
    private val flowArray: Array<Flow<RequiredTaskField>>
) : Function0<Array<RequiredTaskField?>> {

    override fun invoke(): Array<RequiredTaskField?> {
        return arrayOfNulls<RequiredTaskField?>(flowArray.size)
    }
}
