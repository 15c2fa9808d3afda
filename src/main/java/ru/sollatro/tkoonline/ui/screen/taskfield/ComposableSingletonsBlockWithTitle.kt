/*
 * Builds a full-width BlockWithTitle whose content slot is a separately stored lambda holding one
 * padded Text.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * The ColumnScope receiver is needed because the lambda is passed as BlockWithTitle's content. The
 * text is padded 16dp sideways and 8dp vertically.
 */
internal val blockWithTitleContent: @Composable ColumnScope.() -> Unit =  {
    Text(
        text = "Some context here",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp))
}

/**
 * Only the title is a literal. The body comes from blockWithTitleContent.
 */
internal val blockWithTitleDemo: @Composable () -> Unit =  {
    BlockWithTitle(
        modifier = Modifier.fillMaxWidth(),
        title = "Title of the block",
        content = blockWithTitleContent)
}
