/*
 * Shows a light-grey button with a small, centered caption for adding a container, and a themed
 * preview that draws it. AddContainerButton only wraps AppButton and passes the caller's click
 * handler and modifier through.
 */
package ru.sollatro.tkoonline.ui.screen.container

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.ui.screen.AppButton
import ru.sollatro.tkoonline.ui.screen.AppButtonStyle
import ru.sollatro.tkoonline.ui.theme.AppTheme
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
@Preview(showBackground = true)
private fun AddContainerButtonPreview() {
    RecycleDriverAppTheme {
        // The preview passes a no-op click handler and a plain Modifier, because modifier has no
        // default value.
        AddContainerButton(onClick = { }, modifier = Modifier)
    }
}

@Composable
fun AddContainerButton(onClick: () -> Unit, modifier: Modifier) {
    // A 1.dp default minimum height is added after the caller's modifier, and the content padding
    // is 2.dp on each side.
    AppButton(
        style = AppButtonStyle.LightGrey,
        modifier = modifier.defaultMinSize(minHeight = 1.dp),
        onClick = onClick,
        contentPadding = PaddingValues(2.dp),
    ) {
        Text("Добавить контейнер +", style = AppTheme.typography.bodySmall, textAlign = TextAlign.Center)
    }
}
