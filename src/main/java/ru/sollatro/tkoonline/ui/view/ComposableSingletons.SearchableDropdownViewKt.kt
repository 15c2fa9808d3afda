/*
 * Holds reusable composable lambdas for the searchable dropdown. Three of them render their String
 * argument as plain Text, and one shows the filled drop-down arrow icon.
 */
package ru.sollatro.tkoonline.ui.view

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsSearchableDropdownViewKt {
  internal val lambda_1064288701: @Composable (String) -> Unit = {
      Text(
        text = it,
      )
  }

  /**
   * Accessibility services read the content description aloud for this icon.
   */
  internal val arrowDropDownIcon: @Composable () -> Unit = {
      Icon(
        imageVector = Icons.Filled.ArrowDropDown,
        contentDescription = "Arrow drop down",
      )
  }

  internal val lambda2020185835: @Composable (String) -> Unit = {
      Text(
        text = it,
      )
  }

  internal val lambda_2130371766: @Composable (String) -> Unit = {
      Text(
        text = it,
      )
  }
}
