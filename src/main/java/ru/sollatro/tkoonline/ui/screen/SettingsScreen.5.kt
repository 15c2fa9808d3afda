package ru.sollatro.tkoonline.ui.screen

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

/**
 * These four previews cover every combination of fingerprintAuthAvailable and installationAllow.
 * All text inputs are empty and every callback does nothing, so only those flags and
 * ownershipWarningDisplayed differ between them.
 */
@Composable
private fun AdvancedSettingsPreview() {
    AdvancedSettings(
        navController = rememberNavController(),
        firmwareHtml = "",
        onFirmwareChange = {},
        commands = "",
        onCommandsChange = {},
        lastVersion = "",
        lastUpdate = "",
        onErrorMessage = { _, _ -> },
        fingerprintAuthAvailable = true,
        installationAllow = true,
        phoneChanged = {},
        ownerChanged = {},
        ownershipWarningDisplayed = false
    )
}

/**
 * Whenever fingerprintAuthAvailable is false, ownershipWarningDisplayed is true. That pairing
 * holds in both variants without fingerprint auth and should be kept if more previews are added.
 */
@Composable
private fun AdvancedSettingsPreviewNoPermissions() {
    AdvancedSettings(
        navController = rememberNavController(),
        firmwareHtml = "",
        onFirmwareChange = {},
        commands = "",
        onCommandsChange = {},
        lastVersion = "",
        lastUpdate = "",
        onErrorMessage = { _, _ -> },
        fingerprintAuthAvailable = false,
        installationAllow = true,
        phoneChanged = {},
        ownerChanged = {},
        ownershipWarningDisplayed = true
    )
}

/**
 * Only installationAllow is false here, and ownershipWarningDisplayed stays false.
 */
@Composable
private fun AdvancedSettingsPreviewNoInstallation() {
    AdvancedSettings(
        navController = rememberNavController(),
        firmwareHtml = "",
        onFirmwareChange = {},
        commands = "",
        onCommandsChange = {},
        lastVersion = "",
        lastUpdate = "",
        onErrorMessage = { _, _ -> },
        fingerprintAuthAvailable = true,
        installationAllow = false,
        phoneChanged = {},
        ownerChanged = {},
        ownershipWarningDisplayed = false
    )
}

/**
 * Both flags are false, so this pairs the installation-disabled state with the ownership warning.
 */
@Composable
private fun AdvancedSettingsPreviewNoPermsAndInstallation() {
    AdvancedSettings(
        navController = rememberNavController(),
        firmwareHtml = "",
        onFirmwareChange = {},
        commands = "",
        onCommandsChange = {},
        lastVersion = "",
        lastUpdate = "",
        onErrorMessage = { _, _ -> },
        fingerprintAuthAvailable = false,
        installationAllow = false,
        phoneChanged = {},
        ownerChanged = {},
        ownershipWarningDisplayed = true
    )
}
