/*
 * Holds two composable content lambdas for the camera screen as top-level values: a circular focus
 * marker and a text label.
 */
package ru.sollatro.tkoonline.ui.camera

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The Spacer draws nothing itself, so the visible ring comes only from the 2.dp white CircleShape
 * border, with FocusIdentifierSizeDp as its diameter.
 */
internal val animatedVisibilityLambda: @Composable AnimatedVisibilityScope.() -> Unit =

    {
        Spacer(
            Modifier
                .border(2.dp, Color.White, CircleShape)
                .size(FocusIdentifierSizeDp)
        )
    }

/**
 * The RowScope receiver matches row content slots such as Material3 Button's content, so this
 * supplies only the label.
 */
internal val buttonLambda: @Composable RowScope.() -> Unit =

    {
        Text("Show click circle")
    }
