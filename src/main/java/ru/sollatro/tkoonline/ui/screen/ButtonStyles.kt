/*
 * Builds the app's Material 3 buttons in Compose, plus the text styles used for their labels.
 * Public callers pick colours through an AppButtonStyle value, and each public entry point unpacks
 * it into one of two private builders. One builder takes a caller-supplied content slot; the other
 * draws a single text label. Those builders fix the shape, container colours and padding on a
 * material3 Button. The preview functions at the end render both builders side by side, with the
 * previews calling the private slot builder directly with raw theme colours.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.sollatro.tkoonline.ui.ResponsiveText
import ru.sollatro.tkoonline.ui.theme.APP_GREEN
import ru.sollatro.tkoonline.ui.theme.APP_GREY
import ru.sollatro.tkoonline.ui.theme.APP_LIGHT_GREY
import ru.sollatro.tkoonline.ui.theme.APP_RED
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.LIGHT_BLACK
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.ui.theme.WHITE

/**
 * Default label style for the text buttons: white, centred, 16.sp on a 20.sp line height, built on
 * RDTypography.roboto700 rather than the Material theme. Each read of the getter returns a fresh
 * copy.
 */
val appButtonTextStyle
    @Composable get() = RDTypography.roboto700.copy(
        color = WHITE,
        fontSize = 16.sp,
        textAlign = TextAlign.Center,
        lineHeight = 20.sp
    )

val appButtonSmallTextStyle
    @Composable get() = MaterialTheme.typography.bodyLarge.copy(
        color = WHITE,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )

/**
 * Dark-text style for light button colours, taken from titleLarge. SquareAppButtonPreview pairs it
 * with the SoftGrey style.
 */
val appButtonTextStyleBlack
    @Composable get() = MaterialTheme.typography.titleLarge.copy(
        color = LIGHT_BLACK,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )

/**
 * Same as appButtonSmallTextStyle, but the label colour is BLACK instead of WHITE.
 */
val appButtonSmallTextStyleBlack
    @Composable get() = MaterialTheme.typography.bodyLarge.copy(
        color = BLACK,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )

/**
 * Public slot button. Only style.color is passed on, so a disabled button shows ButtonDefaults'
 * own disabled container colour rather than style.disableColor. Its 8.dp padding default applies
 * on every side and replaces the private builder's 8.dp horizontal by 18.dp vertical default, so
 * public callers never get the latter.
 */
@Composable
fun AppButton(
    style: AppButtonStyle,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(8.dp),
    enabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    AppButton(
        modifier = modifier,
        buttonColor = style.color,
        onClick = onClick,
        contentPadding = contentPadding,
        enabled = enabled,
        content = content,
    )
}

/**
 * Slot builder shared by the public slot overload and the previews. Its contentPadding default,
 * PaddingValues(8.dp, 18.dp), means 8.dp horizontal and 18.dp vertical, and it is reached only
 * when a preview omits the argument.
 */
@Composable
private fun AppButton(
    modifier: Modifier = Modifier,
    buttonColor: Color,
    onClick: () -> Unit,
    contentPadding: PaddingValues = PaddingValues(8.dp, 18.dp),
    enabled: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    // Only containerColor is overridden. Content colour and all disabled colours come from
    // ButtonDefaults.buttonColors.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = buttonColor,
        ),
        contentPadding = contentPadding,
    ) {
        // Button's content lambda runs in a RowScope. Wrapping it in a centred Box hands callers a
        // BoxScope, so they can use align and stacking inside the button.
        Box(
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}

/**
 * Public text button. Unlike the slot overload, it forwards style.disableColor as the disabled
 * container colour. It exposes no padding or shape, so callers always get 16.dp by 18.dp padding
 * and 8.dp corners.
 */
@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    style: AppButtonStyle,
    onClick: () -> Unit,
    text: String,
    textStyle: TextStyle = appButtonTextStyle,
    singleLine: Boolean = false,
    enabled: Boolean = true,
) {
    AppButton(
        modifier = modifier,
        buttonColor = style.color,
        disableButtonColor = style.disableColor,
        onClick = onClick,
        text = text,
        textStyle = textStyle,
        singleLine = singleLine,
        enabled = enabled,
    )
}

/**
 * Identical to the text AppButton except for the 4.dp corner radius passed below. Everything else,
 * padding included, comes from the private builder's defaults.
 */
@Composable
fun AppButtonSquare(
    modifier: Modifier = Modifier,
    style: AppButtonStyle,
    onClick: () -> Unit,
    text: String,
    textStyle: TextStyle = appButtonTextStyle,
    singleLine: Boolean = false,
    enabled: Boolean = true,
) {
    AppButton(
        modifier = modifier,
        buttonColor = style.color,
        disableButtonColor = style.disableColor,
        onClick = onClick,
        text = text,
        textStyle = textStyle,
        singleLine = singleLine,
        enabled = enabled,
        shape = RoundedCornerShape(4.dp),
    )
}

/**
 * Text builder behind AppButton and AppButtonSquare. Its defaults are 16.dp horizontal by 18.dp
 * vertical padding and 8.dp corners. Both public callers leave padding at the default, and only
 * AppButtonSquare overrides shape.
 */
@Composable
private fun AppButton(
    modifier: Modifier = Modifier,
    buttonColor: Color,
    disableButtonColor: Color,
    onClick: () -> Unit,
    text: String,
    textStyle: TextStyle = appButtonTextStyle,
    singleLine: Boolean = false,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(16.dp, 18.dp),
    shape: Shape = RoundedCornerShape(8.dp),
) {
    // Both the enabled and disabled container colours come from the caller. Text colour is left to
    // the TextStyle, since the caller's style sets its own colour.
    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = buttonColor,
            disabledContainerColor = disableButtonColor,
        ),
        contentPadding = contentPadding,
    ) {
        // singleLine switches the label to ResponsiveText with the same text and style. Otherwise
        // a plain Text is used, and it may wrap onto several lines.
        if (singleLine) {
            ResponsiveText(
                text = text,
                style = textStyle,
            )
        } else {
            Text(
                text = text,
                style = textStyle,
            )
        }
    }
}

/**
 * Calls the private slot builder with raw theme colours, so each button gets that builder's 8.dp
 * by 18.dp padding and the Material default disabled colour.
 */
@Preview
@Composable
private fun DialogButtonPreviews() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            buttonColor = APP_GREEN,
            onClick = {},
        ) {
            Text("Green Button", style = appButtonTextStyle)
        }
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            buttonColor = APP_RED,
            onClick = {},
        ) {
            Text("Red Button", style = appButtonTextStyle)
        }
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            buttonColor = APP_GREY,
            onClick = {},
        ) {
            Text("Grey Button", style = appButtonTextStyle)
        }
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            buttonColor = APP_LIGHT_GREY,
            onClick = {},
        ) {
            Text("Light Grey Button", style = appButtonTextStyle)
        }
    }
}

/**
 * Squeezes text buttons into a 100.dp column with singleLine = true. This exercises the
 * ResponsiveText branch, where labels such as "Light Grey Button" get very little room.
 */
@Preview
@Composable
private fun SmallButtonPreviews() {
    Column(
        modifier = Modifier.width(100.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        AppButton(
            style = AppButtonStyle.Green,
            onClick = {},
            text = "Green Button",
            singleLine = true,
        )
        AppButton(
            style = AppButtonStyle.Red,
            onClick = {},
            text = "Red Button",
            singleLine = true,
        )
        AppButton(
            style = AppButtonStyle.Grey,
            onClick = {},
            text = "Grey Button",
            singleLine = true,
        )
        AppButton(
            style = AppButtonStyle.LightGrey,
            onClick = {},
            text = "Light Grey Button",
            singleLine = true,
        )
    }
}

/**
 * Stacks a slot button over a text button in the same style. The two differ in padding: 8.dp on
 * all sides for the slot button, 16.dp by 18.dp for the text button.
 */
@Preview
@Composable
private fun RedAppButtonPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Naming style selects the public slot overload, so this button gets 8.dp padding
        // on all sides, next to the text overload below.
        AppButton(
            style = AppButtonStyle.Red,
            modifier = Modifier.fillMaxWidth(),
            onClick = {},
        ) {
            Text("Red Button", style = appButtonTextStyle)
        }
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            style = AppButtonStyle.Red,
            onClick = {},
            text = "Red Button",
            singleLine = false,
        )
    }
}

/**
 * Same slot-versus-text pairing as the red preview, in the Green style.
 */
@Preview
@Composable
private fun GreenAppButtonPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        AppButton(
            style = AppButtonStyle.Green,
            modifier = Modifier.fillMaxWidth(),
            onClick = {},
        ) {
            Text("Green Button", style = appButtonTextStyle)
        }
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            style = AppButtonStyle.Green,
            onClick = {},
            text = "Green Button",
            singleLine = false,
        )
    }
}

/**
 * Same pairing again, in the Grey style. Both buttons are filled to full width, so only their
 * heights and padding differ.
 */
@Preview
@Composable
private fun GreyAppButtonPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        AppButton(
            style = AppButtonStyle.Grey,
            modifier = Modifier.fillMaxWidth(),
            onClick = {},
        ) {
            Text("Grey Button", style = appButtonTextStyle)
        }
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            style = AppButtonStyle.Grey,
            onClick = {},
            text = "Grey Button",
            singleLine = false,
        )
    }
}

/**
 * Same pairing in the LightGrey style. It uses the white appButtonTextStyle on that background.
 */
@Preview
@Composable
private fun LightGreyAppButtonPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        AppButton(
            style = AppButtonStyle.LightGrey,
            modifier = Modifier.fillMaxWidth(),
            onClick = {},
        ) {
            Text("Grey Button", style = appButtonTextStyle)
        }
        AppButton(
            modifier = Modifier.fillMaxWidth(),
            style = AppButtonStyle.LightGrey,
            onClick = {},
            text = "Red Button",
            singleLine = false,
        )
    }
}

/**
 * Shows the 4.dp-corner square variant in two styles. One is SoftGrey with the dark
 * appButtonTextStyleBlack label; the other is Green with the default white label.
 */
@Preview
@Composable
private fun SquareAppButtonPreview() {
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        AppButtonSquare(
            modifier = Modifier.fillMaxWidth(),
            style = AppButtonStyle.SoftGrey,
            onClick = {},
            text = "Light Button",
            textStyle = appButtonTextStyleBlack,
        )
        AppButtonSquare(
            modifier = Modifier.fillMaxWidth(),
            style = AppButtonStyle.Green,
            onClick = {},
            text = "Green Button",
            textStyle = appButtonTextStyle,
        )
    }
}
