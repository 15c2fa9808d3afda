/*
 * Shows a debug list of BLE tag readings. The public composable collects the view model's message
 * flow into Compose state and builds a back handler that pops the navigation stack. It passes both
 * to a private stateless overload, which draws a title bar and one text line per reading. Because
 * of this split, the preview can render the layout with an empty list and no view model.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.NavHostController

import java.text.SimpleDateFormat
import java.util.Locale

import ru.sollatro.tkoonline.model.db.room.entity.BleTagEntity
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.viewmodel.BleTagsViewModel

@Composable
fun BleDebugScreen(
    navController: NavHostController,
    bleTagsViewModel: BleTagsViewModel
) {
    // Until the flow emits, the list starts empty, so only the title bar shows.
    val bleMessages by bleTagsViewModel.bleMessagesLast5minutes.collectAsState(initial = listOf())
    // Keyed on the controller, so the same lambda survives recompositions and is rebuilt only when
    // a different controller is passed.
    val onBackPressed: () -> Unit = remember(navController) { {
            navController.popBackStack()
        }
    }

    BleDebugScreen(onBackPressed, bleMessages)
}

@Preview("BleDebugScreen", showBackground = true)
@Composable
private fun BleDebugScreenPreview() {
    RecycleDriverAppTheme {
        BleDebugScreen(onBackPressed = {}, bleMessages = listOf())
    }
}

@Composable
private fun BleDebugScreen(
    onBackPressed: () -> Unit,
    bleMessages: List<BleTagEntity>
) {
    // One formatter is kept across recompositions; it prints the millis timestamp as hours,
    // minutes and seconds in the default time zone.
    val format: SimpleDateFormat =
        remember { SimpleDateFormat("HH:mm:ss", Locale.getDefault()) }
    Column(modifier = Modifier.fillMaxSize()) {
        TopMenu("BLE tags debug panel", onBackClick = onBackPressed)
        // With reverseLayout, the first list element sits at the bottom and later ones stack above
        // it.
        LazyColumn(modifier = Modifier.fillMaxSize(), reverseLayout = true) {
            items(bleMessages) { message ->
                Text(
                    "${format.format(message.eventTimeMillis)} " +
                            "${message.tagId} " +
                            "endOfMotion: ${message.endOfMotion} " +
                            "motionCount: ${message.motionCount.toInt()} " +
                            "voltage: ${message.voltage}"
                )
                HorizontalDivider()
            }
        }
    }
}
