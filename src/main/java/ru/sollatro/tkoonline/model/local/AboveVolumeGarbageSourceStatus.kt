/*
 * Garbage-source status 40 marks a source with a valid contract whose removal volume exceeds the
 * contracted norm, drawn in red.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.runtime.Stable
import androidx.compose.ui.graphics.Color

@Stable
data object AboveVolumeGarbageSourceStatus : IGarbageSourceStatus {

    override val statusId: Int = 40
    override val title: String = "Выше норм. объема"
    override val description: String = "У источника отходов есть действующий контракт, объем вывоза выше нормы установленной в контракте"
    override val mapColor: Color = Color(0xFFFF1313)
    override val iconColor: Color = Color(0xFFFF1313)
}
