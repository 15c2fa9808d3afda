/*
 * Builds a two-style annotated string: the count in larger dark-grey bold text, then a space and a
 * localized label in smaller lighter grey. ContainerCountView is a thin wrapper that puts that
 * string in a Text and passes its modifier through, and the previews render both inside the app
 * theme.
 */
package ru.sollatro.tkoonline.ui.screen.container

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.DIALOG_BUTTON_GREY
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.ui.theme.TEXT_COUNT_GREY

@Composable
@Preview(device = Devices.PIXEL_9)
@Preview(device = Devices.TABLET)
private fun ContainerCountTextPreview() {
    RecycleDriverAppTheme {
        Text(text = containerCountText(94))
    }
}

@Composable
fun containerCountText(
    count: Int
): AnnotatedString {
    // Both span styles start from the same roboto700 text style and differ only in color, font
    // size and line height, so the number stands out from the label.
    val mainStyle = RDTypography.roboto700.copy(
        color = DIALOG_BUTTON_GREY,
        fontSize = 24.sp,
        lineHeight = 32.sp
    ).toSpanStyle()
    val descStyle = RDTypography.roboto700.copy(
        color = TEXT_COUNT_GREY,
        fontSize = 20.sp,
        lineHeight = 24.sp
    ).toSpanStyle()
    // Reading the label through stringResource is why this builder must itself be @Composable and
    // can only be called during composition.
    val labelText = stringResource(R.string.count_label)
    return buildAnnotatedString {
        withStyle(style = mainStyle) {
            append(count.toString())
        }
        // The leading space sits inside the descStyle range, so it takes the smaller label style.
        // For example, 94 renders as "94" at 24sp followed by " " and the label at 20sp.
        withStyle(descStyle) {
            append(" ")
            append(labelText)
        }
    }
}

@Composable
fun ContainerCountView(
    count: Int,
    modifier: Modifier = Modifier
) {
    Text(
        modifier = modifier,
        text = containerCountText(count)
    )

}

@Composable
@Preview
private fun ContainerCountViewImmutablePreview() {
    RecycleDriverAppTheme {
        Column {
            ContainerCountView(count = 17)
        }
    }
}
