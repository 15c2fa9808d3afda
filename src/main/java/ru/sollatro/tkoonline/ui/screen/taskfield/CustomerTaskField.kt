/*
 * Shows a task's customer under a title, and skips the whole block when the value is null or
 * blank. Its layout matches the comment field, except the content goes through TextWithPhones
 * rather than a plain Text. The text style is the theme's titleMedium with its colour set to
 * BLACK.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.ui.TextWithPhones
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Preview
@Composable
private fun CustomerTaskFieldPreview() {
    RecycleDriverAppTheme {
        CustomerTaskField(
            title = "Заказчик",
            text = "Комментарий к задаче",
            modifier = Modifier,
        )
    }
}

@Preview
@Composable
private fun CustomerTaskFieldNullCustomerPreview() {
    RecycleDriverAppTheme {
        CustomerTaskField(
            title = "Заказчик",
            text = null,
            modifier = Modifier,
        )
    }
}

@Preview
@Composable
private fun CustomerTaskFieldBlankCustomerPreview() {
    // An empty customer string should produce no output in this preview.
    RecycleDriverAppTheme {
        CustomerTaskField(
            title = "Заказчик",
            text = "",
            modifier = Modifier,
        )
    }
}

@Composable
fun CustomerTaskField(
    title: String,
    text: String?,
    modifier: Modifier,
) {
    // The early return happens before BlockWithTitle, so no empty titled block remains; it also
    // lets text be passed on as a non-null String.
    if (text.isNullOrBlank()) return
    BlockWithTitle(
        title = title,
        modifier = modifier,
    ) {
        TextWithPhones(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp,
                ),
            text = text,
            style = MaterialTheme.typography.titleMedium.copy(
                color = BLACK,
            ),
        )
    }
}
