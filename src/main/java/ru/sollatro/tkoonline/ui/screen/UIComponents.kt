/*
 * Shared Compose pieces for screen headers and outlined containers. BoxWithBorder wraps caller
 * content in a full-width outlined box that is at least 48dp tall and becomes clickable only when
 * a handler is passed. TopMenu and VipTopMenu each lay out a padded header row whose start is
 * filled by BackButtonWithTitle. That helper is a RowScope extension because it relies on weight
 * and align. TopMenu lays a divider over the bottom edge, while VipTopMenu adds a tinted warning
 * icon with its own click handler.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.ripple
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.MENU_BGS
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.ui.theme.VIP_START_GRADIENT

@Composable
fun BoxWithBorder(
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    alignment: Alignment = Alignment.TopStart,
    content: @Composable (BoxScope.() -> Unit),
) {
    // The caller's modifier comes first, so its size or offset constraints apply before the width
    // fill and border. The border is drawn before the inner 8dp padding, so the outline sits at
    // the box edge and the content is inset from it.
    val boxModifier = modifier
        .fillMaxWidth()
        .heightIn(min = 48.dp)
        .border(
            width = 1.dp,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.12f),
            shape = RoundedCornerShape(4.dp),
        )
        .run {
            // Clickable is added before the padding, so the whole bordered area, padding included,
            // is the touch target. With a null handler the chain is returned unchanged, leaving no
            // click semantics or ripple.
            if (onClick != null) {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = onClick
                )
            } else {
                this
            }
        }
    Box(
        modifier = boxModifier.padding(8.dp),
        contentAlignment = alignment
    ) {
        content()
    }
}

@Preview
@Composable
private fun BoxWithBorderPreview() {
    BoxWithBorder(onClick = {}) {
        Text("Sample text")
    }
}

@Composable
private fun RowScope.BackButtonWithTitle(
    title: String,
    onBackClick: () -> Unit
) {
    // The state is remembered per call site, so the scroll position survives recomposition until
    // the title key changes.
    val scrollState = rememberScrollState()

    // Keep the end of the title visible whenever it changes
    LaunchedEffect(title) {
        scrollState.scrollTo(scrollState.maxValue)
    }

    IconButton(
        onClick = onBackClick,
        modifier = Modifier
            .align(Alignment.Top)
            .size(32.dp)
    ) {
        Icon(
            imageVector = Icons.Default.ArrowBack,
            contentDescription = "Кнопка возврата"
        )
    }
    // Weight(1f) gives the title whatever width is left after the 32dp back button and any
    // trailing siblings, so VipTopMenu's icon keeps its size. A wrapped title taller than 64dp
    // stays inside that band and scrolls vertically.
    Text(
        text = title,
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
            .weight(1f)
            .heightIn(min = 0.dp, max = 64.dp)
            .align(Alignment.CenterVertically)
            .verticalScroll(scrollState),
        style = RDTypography.roboto700,
        color = BLACK,
        fontSize = 20.sp,
    )
}

@Composable
fun TopMenu(
    title: String,
    onBackClick: () -> Unit
) {
    // The Box lets the divider be aligned to the bottom edge on top of the row, inside its 16dp
    // bottom padding rather than below it.
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(MENU_BGS)
                .padding(horizontal = 12.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            BackButtonWithTitle(title, onBackClick)
        }
        HorizontalDivider(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
        )
    }
}

@Preview
@Composable
private fun TopMenuPreview() {
    TopMenu("Top menu title") {}
}

@Preview
@Composable
private fun TopMenuLongTitlePreview() {
    // This title wraps past the 64dp cap and so exercises the scrolling title band.
    TopMenu("Very long title, Very long title, Very long title, Very long title, " +
            "Very long title, Very long title, Very long title, Very long title, " +
            "Very long title, Very long title, Very long title, Very long title") {}
}

@Composable
fun VipTopMenu(
    title: String,
    onBackClick: () -> Unit,
    onWarningIconClick: () -> Unit,
) {
    // The background is applied before the padding, so it covers the padded area too.
    Row(
        modifier = Modifier
            .vipTaskBackground(MENU_BGS)
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        BackButtonWithTitle(title, onBackClick)

        // Size is set before the 3dp end padding and the click handler. The icon is drawn and
        // clickable in a 29 by 32dp inner area, and the padding strip stays inert.
        Icon(
            painter = painterResource(R.drawable.warnings_triangle),
            contentDescription = null,
            modifier = Modifier
                .size(32.dp)
                .padding(start = 0.dp, top = 0.dp, end = 3.dp, bottom = 0.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = onWarningIconClick
                ),
            tint = VIP_START_GRADIENT
        )
    }
}

@Preview
@Composable
private fun VipTopMenuPreview() {
    VipTopMenu("Top menu title", {}) {}
}
