/*
 * Lays out the bottom bar of the tasks screen: a round call button between two equal-width text
 * buttons. The composable holds no state. Each control only passes its tap to the matching
 * callback, so the caller decides what each tap does.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.theme.PHONE_GREEN

/**
 * Empty lambdas let the bar render in the preview without any screen state behind it.
 */
@Preview
@Composable
private fun TasksBottomButtonsPreview() {
    TasksBottomButtons(onLogout = {}, onWorkWithoutRouteClick = {}, onShowDispatchers = {})
}
@Composable
private fun TasksBottomButtons(
    onLogout: () -> Unit,
    onWorkWithoutRouteClick: () -> Unit,
    onShowDispatchers: () -> Unit
) {
    // The row spans the full width, with 16 dp of side padding and 16 dp gaps between controls.
    // The call button is centred vertically against the square buttons.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both square buttons have weight 1f, so they share equally the width left after padding,
        // gaps and the call button. For example, a 360 dp row minus 32 dp of padding, 32 dp of
        // gaps and a 56 dp button leaves 120 dp for each.
        AppButtonSquare(
            modifier = Modifier.weight(1f),
            style = AppButtonStyle.Green,
            onClick = onLogout,
            text = stringResource(R.string.do_complete_task),
            textStyle = appButtonSmallTextStyle
        )

        // All four elevation values are zero, so the button draws flat, with no shadow, in every
        // state.
        FloatingActionButton(
            elevation = FloatingActionButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp),
            onClick = onShowDispatchers,
            shape = CircleShape,
            containerColor = PHONE_GREEN
        ) {
            Icon(
                imageVector = Icons.Filled.Call,
                contentDescription = null,
                tint = Color.White
            )
        }

        // This button mirrors the first one on the other side, using the grey style and black
        // small text.
        AppButtonSquare(
            modifier = Modifier.weight(1f),
            style = AppButtonStyle.SoftGrey,
            onClick = onWorkWithoutRouteClick,
            text = stringResource(R.string.works_without_route),
            textStyle = appButtonSmallTextStyleBlack
        )
    }
}
