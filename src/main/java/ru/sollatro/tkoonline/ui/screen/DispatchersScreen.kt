package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity

@Composable
fun DispatcherItemsList(
    dispatchers: List<DispatcherEntity>,
    onDispatcherClick: (DispatcherEntity) -> Unit
) {
    LazyColumn {
        // A divider follows every item, the last one included; an empty list draws nothing.
        items(dispatchers) { dispatcher ->
            DispatcherItem(dispatcher, onDispatcherClick)

            HorizontalDivider()
        }
    }
}
