/*
 * Wraps two filled Material icons as composables that tint with the surrounding content color
 * unless another tint is passed.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PhotoCamera
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/** Camera icon of the add-photo buttons. */
@Composable
fun CameraIcon(tint: Color = LocalContentColor.current) {
    // A null contentDescription marks the icon as decorative, so accessibility services announce
    // nothing for it.
    Icon(imageVector = Icons.Filled.PhotoCamera, contentDescription = null, tint = tint)
}

/** Cross icon of the delete-photo buttons. */
@Composable
fun CloseIcon(tint: Color = LocalContentColor.current) {
    Icon(imageVector = Icons.Filled.Close, contentDescription = null, tint = tint)
}
