package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.viewmodel.asAmqpLink
import ru.sollatro.tkoonline.viewmodel.asHttpLink
import ru.sollatro.tkoonline.viewmodel.isValidRabbitMQ
import ru.sollatro.tkoonline.viewmodel.isValidUrl

// Advanced settings: server URL and telemetry fields, save and preset buttons,
// permissions and kiosk mode controls.
@Composable
private fun AdvancedSettings(
    navController: NavHostController,
    serverUrl: String,
    changeServerUrl: (String) -> Unit,
    serverTelemetryUrl: String,
    changeServerTelemetry: (String) -> Unit,
    storeServerUrl: String,
    storeTelemetryServerUrl: String,
    saveUrls: (String, String) -> Unit,
    allowAllPermissions: Boolean,
    allowedInstallation: Boolean,
    turOnKiosk: (String) -> Unit,
    turOffKiosk: (String) -> Unit,
    isEnableKioskMode: Boolean
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = stringResource(R.string.settings_setting),
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = serverUrl,
            onValueChange = { changeServerUrl(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Server URL") },
            isError = !isValidUrl(serverUrl),
            maxLines = 1,
        )

        // This repeats the same check as isError above so the message and the field outline stay
        // in step. Both fields use the same message string.
        if (!isValidUrl(serverUrl)) {
            Text(
                text = stringResource(R.string.settings_invalid_url),
                color = Color.Red,
            )
        }

        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = serverTelemetryUrl,
            onValueChange = { changeServerTelemetry(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Telemetry server") },
            isError = !isValidRabbitMQ(serverTelemetryUrl),
            maxLines = 1,
        )

        if (!isValidRabbitMQ(serverTelemetryUrl)) {
            Text(
                text = stringResource(R.string.settings_invalid_url),
                color = Color.Red,
            )
        }

        Spacer(Modifier.height(8.dp))
        // This compares against the stored values only, so the message also appears while an
        // edited value is still invalid.
        if (serverUrl != storeServerUrl || serverTelemetryUrl != storeTelemetryServerUrl) {
            Text(
                text = stringResource(R.string.settings_changes_message)
            )
        }

        Spacer(Modifier.height(8.dp))
        // && binds tighter than ||, so the button is enabled when at least one field is both valid
        // and different from its stored value. Both current values are always passed to saveUrls
        // together.
        AppButton(
            style = AppButtonStyle.Green,
            onClick = {
                logUI("Click SaveServers button")
                saveUrls.invoke(serverUrl, serverTelemetryUrl)
            },
            text = stringResource(R.string.settings_save_server_url),
            enabled = isValidUrl(serverUrl) && serverUrl != storeServerUrl ||
                    isValidRabbitMQ(serverTelemetryUrl) && serverTelemetryUrl != storeTelemetryServerUrl
        )

        Spacer(Modifier.height(8.dp))
        // Presets only rewrite the field values through the change callbacks. Nothing is stored
        // until the save button is pressed. The HTTP link gets "/mobile" appended and the AMQP
        // link gets port ":5672".
        AppButton(
            style = AppButtonStyle.Grey,
            onClick = {
                logUI("Click SetProdServer button")
                changeServerUrl.invoke("prod.host.example".asHttpLink() + "/mobile")
                changeServerTelemetry.invoke("prod.host.example".asAmqpLink() + ":5672")
            },
            text = stringResource(R.string.settings_set_prod_server)
        )

        Spacer(Modifier.height(8.dp))
        AppButton(
            style = AppButtonStyle.Grey,
            onClick = {
                logUI("Click SetTestServer button")
                changeServerUrl.invoke("test.host.example".asHttpLink() + "/mobile")
                changeServerTelemetry.invoke("test.host.example".asAmqpLink() + ":5672")
            },
            text = stringResource(R.string.settings_set_test_server)
        )

        Spacer(Modifier.height(16.dp))
        // The Box takes the button's size, so a badge aligned TopEnd sits over the button's
        // top-right corner.
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            AppButton(
                style = AppButtonStyle.Green,
                onClick = {
                    logUI("Click ShowPermissions button")
                    navController.navigate("permissions")
                },
                text = stringResource(R.string.settings_permissions)
            )
            // The badge shows if either all permissions or installation is not granted.
            if (!allowAllPermissions || !allowedInstallation) {
                Badge(
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.TopEnd)
                )
            }
        }

        Spacer(Modifier.height(16.dp))
        Text(
            text = stringResource(R.string.settings_kiosk_mode),
            style = MaterialTheme.typography.titleLarge
        )

        Spacer(Modifier.height(8.dp))
        // Each branch keeps its own remembered password state. Switching kiosk mode drops whatever
        // was typed, and the new field starts empty.
        if (isEnableKioskMode) {
            val kioskPassword = remember { mutableStateOf("") }
            OutlinedTextField(
                value = kioskPassword.value,
                onValueChange = { kioskPassword.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Password") },
                isError = kioskPassword.value.length > 3,
                maxLines = 1,
            )

            AppButton(
                style = AppButtonStyle.Grey,
                onClick = { turOffKiosk.invoke(kioskPassword.value) },
                text = stringResource(R.string.settings_kiosk_mode_off)
            )
        } else {
            val kioskPassword = remember { mutableStateOf("") }
            OutlinedTextField(
                value = kioskPassword.value,
                onValueChange = { kioskPassword.value = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("Password") },
                isError = kioskPassword.value.length > 3,
                maxLines = 1,
            )

            AppButton(
                style = AppButtonStyle.Grey,
                onClick = { turOnKiosk.invoke(kioskPassword.value) },
                text = stringResource(R.string.settings_kiosk_mode_on)
            )
        }
    }
}
