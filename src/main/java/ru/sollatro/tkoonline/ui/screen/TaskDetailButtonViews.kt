/*
 * Draws the action buttons on the task detail screen. OperationButtons puts a cancel and a
 * complete button side by side at equal width, and either one can pulse. CompleteButton shows only
 * the complete button. Both pass their click callbacks straight to AppButton, so the caller
 * decides what a click does.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.animateFloat
import ru.sollatro.tkoonline.R

@Preview
@Composable
private fun OperationButtonsPreview() {
    // With both pulse flags off and the complete button disabled, the preview shows the static,
    // disabled layout.
    OperationButtons(
        {}, {}, animateRedButton = false, animateGreenButton = false, enabledCompleteButton = false
    )
}

@Composable
fun OperationButtons(
    onCompleteClick: () -> Unit,
    onCancelClick: () -> Unit,
    animateRedButton: Boolean,
    animateGreenButton: Boolean,
    enabledCompleteButton: Boolean,
) {
    val infiniteTransition = rememberInfiniteTransition("Button pulse transition")
    // Both buttons read this one scale value, so if both pulse they grow and shrink in step: 500
    // ms from 1 to 1.2, then 500 ms back, repeating.
    val scale by infiniteTransition.animateFloat(
        initialValue = 1f, targetValue = 1.2f, animationSpec = infiniteRepeatable(
            animation = tween(500, easing = FastOutLinearInEasing),
            repeatMode = RepeatMode.Reverse,
        ), label = "Button pulse animation"
    )
    Row(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Weight 1f splits the row width equally after the 16 dp gap; scale is added only when the
        // flag is set.
        AppButton(
            if (animateRedButton) Modifier
                .fillMaxWidth()
                .weight(1f)
                .scale(scale) else Modifier
                .fillMaxWidth()
                .weight(1f), AppButtonStyle.Red, onCancelClick, stringResource(
                R.string.canceled_task
            )
        )

        // Only this button gets an enabled flag; cancel stays clickable.
        AppButton(
            if (animateGreenButton) Modifier
                .fillMaxWidth()
                .weight(1f)
                .scale(scale) else Modifier
                .fillMaxWidth()
                .weight(1f), AppButtonStyle.Green, onCompleteClick, stringResource(
                R.string.completed_task
            ), enabled = enabledCompleteButton
        )
    }
}

@Preview
@Composable
fun CompleteButtonPreview() {
    CompleteButton {  }
}

@Composable
fun CompleteButton(onComplete: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .padding(16.dp), contentAlignment = Alignment.TopStart
    ) {
        // No modifier is passed here, so the button keeps AppButton's default and sits top-start
        // in the padded box.
        AppButton(
            style = AppButtonStyle.Green,
            onClick = onComplete,
            text = stringResource(R.string.completed_task)
        )
    }
}
