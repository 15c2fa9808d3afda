/*
 * Holds one Material filled drop-down arrow icon as a composable lambda.
 */
package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/**
 * The second argument sets a fixed English content description.
 */
internal val arrowDropDownIcon: @Composable () -> Unit =  {
    Icon(Icons.Filled.ArrowDropDown, "Arrow drop down")
}
