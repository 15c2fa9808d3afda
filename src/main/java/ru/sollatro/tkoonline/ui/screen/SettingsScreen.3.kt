package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.navigation.compose.rememberNavController

@Composable
private fun SettingsPhoneFieldPreviewNoPhone() {
  val navController = rememberNavController()
  val focusRequester = FocusRequester()
  val focusManager = LocalFocusManager.current
  val phoneTFV = TextFieldValue("")
  SettingsPhoneField(
    navController = navController,
    focusRequester = focusRequester,
    focusManager = focusManager,
    value = phoneTFV,
    onValueChange = { },
    label = "",
    onPhoneChange = { },
    hint = "",
    suffix = "",
    onClick = {},
  )
}

/**
 * Rendered on a background at 480 dp wide. The value is fixed and every callback is a no-op, so
 * typing or clicking in interactive preview changes nothing.
 */
@Preview(showBackground = true, widthDp = 480)
@Composable
private fun SettingsPhoneFieldPreview() {
  val navController = rememberNavController()
  val focusRequester = FocusRequester()
  val focusManager = LocalFocusManager.current
  // Starts with "+7" to show the field with text present, beside the empty-value variant above.
  val phoneTFV = TextFieldValue("+7")
  SettingsPhoneField(
    navController = navController,
    focusRequester = focusRequester,
    focusManager = focusManager,
    value = phoneTFV,
    onValueChange = { },
    label = "",
    onPhoneChange = { },
    hint = "",
    suffix = "",
    onClick = {},
  )
}
