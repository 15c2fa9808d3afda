/*
 * Compose views for BLE tags: DetectedTags lists each tag string as a Text inside a titled block,
 * in the collection's iteration order, and BleDebugButton shows a centered green button that
 * writes a UI log entry before calling onClick. The previews wrap their content in
 * RecycleDriverAppTheme so the tooling renders it.
 */
@file:JvmName("BleTagViewKt")

package ru.sollatro.tkoonline.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.ui.screen.AppButton
import ru.sollatro.tkoonline.ui.screen.AppButtonStyle
import ru.sollatro.tkoonline.ui.screen.taskfield.BlockWithTitle
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
@Preview
private fun DetectedTagsPreview() {
    RecycleDriverAppTheme {
    }
}

@Composable
fun DetectedTags(
    tags: Collection<String>,
    modifier: Modifier,
) {
    BlockWithTitle(modifier, "BLE тэги") {
        // An empty collection adds no Text rows to the block.
        tags.forEach { tag ->
            Text(tag)
        }
    }
}

@Preview
@Composable
private fun BleDebugButtonPreview() {
    RecycleDriverAppTheme {
        BleDebugButton {}
    }
}

@Composable
fun BleDebugButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center,
    ) {
        AppButton(
            style = AppButtonStyle.Green,
            onClick = {
                logUI("Click Confirm TaskResetChanges DeletePhotos button")
                onClick()
            },
            text = "Bluetooth tags",
        )
    }
}
