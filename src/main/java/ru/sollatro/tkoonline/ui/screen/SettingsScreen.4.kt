package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.ui.transformation.PhoneVisualTransformation
import ru.sollatro.tkoonline.viewmodel.isValidPhone
import ru.sollatro.tkoonline.viewmodel.isValidRabbitMQ
import ru.sollatro.tkoonline.viewmodel.isValidUrl

// Phone number block of the settings screen: a title, the phone text field with its
// keyboard handling, and the save and close buttons.
@Composable
private fun SettingsPhoneField(
    controller: NavHostController,
    requester: FocusRequester,
    manager: FocusManager,
    value: TextFieldValue,
    onPhoneNumberChange: (TextFieldValue) -> Unit,
    storedPhoneNumber: String,
    savePhoneNumber: (String) -> Unit,
    storeServerUrl: String,
    storeTelemetryServerUrl: String,
    fieldForFocus: String = "",
    requestPhoneFromGoogleServices: () -> Unit,
) {
    Column {
        Text(stringResource(R.string.settings_phone), style = MaterialTheme.typography.titleLarge)
        // --- PHONE ---
        var phoneModifier = Modifier
            .fillMaxWidth()
            .let { modifier ->
                if (fieldForFocus == "phone") modifier.focusRequester(requester) else modifier
            }
            .onFocusChanged { state ->
                if (state.isFocused)
                    // This runs on every focus gain, not only the first, so each return to the
                    // field asks Google services again.
                    requestPhoneFromGoogleServices()
            }

        // Validity is checked on the raw text. PhoneVisualTransformation changes only what is
        // shown, not value.text.
        val phoneValid = isValidPhone(value.text)
        OutlinedTextField(
            value = value,
            onValueChange = { newValue ->
                onPhoneNumberChange(
                    // если вставили весь номер целиком
                    if (hasNotPhoneSymbols(newValue.text)) {
                        // A pasted full number may carry symbols a phone field does not take.
                        // Strip them here, keeping the rest of newValue as it is.
                        newValue.copy(
                            text = cutNotPhoneSymbols(newValue.text)
                        )
                    } else
                        newValue
                )
            },
            label = { Text(stringResource(R.string.settings_phone_hint)) },
            maxLines = 1,
            isError = !phoneValid,
            visualTransformation = PhoneVisualTransformation(),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    if (isValidPhone(value.text)) {
                        // Done saves only a valid number. With an invalid one, focus and keyboard
                        // stay so the user can keep editing.
                        savePhoneNumber(value.text)
                        // Focus is cleared only after saving, so the field is left once the number
                        // is stored.
                        manager.clearFocus()
                    }
                }
            ),
            modifier = phoneModifier
        )
        // The message also shows for empty input, since isValidPhone is applied to it too.
        if (!isValidPhone(value.text)) {
            Text(
                stringResource(R.string.settings_invalid_phone),
                color = Color.Red
            )
        }
        Spacer(Modifier.size(8.dp))
        // --- КНОПКИ УПРАВЛЕНИЯ ---
        Row() {
            // --- КНОПКА СОХРАНИТЬ НОМЕР ---
            AppButton(
                text = stringResource(R.string.settings_save_phone_number),
                style = AppButtonStyle.Green,
                onClick = {
                    logUI("Click SavePhone button")
                    savePhoneNumber(value.text)
                },
                enabled = isValidPhone(value.text) && value.text != storedPhoneNumber
            )
            // Close appears only when the saved phone number, server URL and telemetry server URL
            // are all valid. A valid number that is typed but not saved does not count, so it must
            // be saved before the screen can be left this way.
            if (isValidPhone(storedPhoneNumber)
                && isValidUrl(storeServerUrl)
                && isValidRabbitMQ(storeTelemetryServerUrl)
            ) {
                // --- КНОПКА ЗАКРЫТЬ ---
                Spacer(Modifier.size(8.dp))
                AppButton(
                    text = stringResource(R.string.settings_close),
                    style = AppButtonStyle.Grey,
                    onClick = {
                        controller.popBackStack()
                    }
                )
            }
        }
    }
}
