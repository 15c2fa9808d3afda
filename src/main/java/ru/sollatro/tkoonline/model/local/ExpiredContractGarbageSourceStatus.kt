/*
 * Garbage-source status 10 marks a source whose contract has expired as of the current date, drawn
 * in purple.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
data object ExpiredContractGarbageSourceStatus : IGarbageSourceStatus {

    override val statusId: Int = 10
    override val title: String = "Истек контракт"
    override val description: String =
        "На текущую дату контракт по данному источнику отходов истёк"
    override val mapColor: Color = Color(0xFFAD53CD)
    override val iconColor: Color = Color(0xFFAD53CD)
}
