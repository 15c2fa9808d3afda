/*
 * Renders a lazy-list row by index, showing the item as a garbage source with the location and
 * click callback.
 */
package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity

private class MapItemContent(
    private val items: List<Any?>,
    private val location: Location?,
    private val onClickGarbageSource: (GarbageSourceEntity) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Every item must be a GarbageSourceEntity, and any other type throws a cast exception.
        val item = items[index] as GarbageSourceEntity
        GarbageSourceMapItem(item, location, onClickGarbageSource)
    }
}
