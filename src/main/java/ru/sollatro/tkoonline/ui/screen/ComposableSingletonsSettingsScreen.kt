/*
 * Holds composable lambdas as fields of a single object, so each lambda is built once when the
 * object initializes and that same instance is reused wherever it is referenced. Most fields are
 * label slots that show one settings string resource in a Text. Two fields render the whole
 * SettingsScreen with example server links, fixed numbers and empty callbacks.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.viewmodel.asAmqpLink
import ru.sollatro.tkoonline.viewmodel.asHttpLink

internal object ComposableSingletonsSettingsScreen {
  /**
   * stringResource is read during composition, so the label follows the current locale and
   * configuration rather than a value captured when the object was created.
   */
  val mainServerLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_main_server),
    )
  }

  val setUpKioskPinCodeLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_set_up_kiosk_pin_code),
    )
  }

  val zonesMaxCountOnMapLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_zones_max_count_on_map),
    )
  }

  // Sample settings screen with no-op callbacks
  val settingsScreenSample: @Composable () -> Unit = @Composable {
    // Most arguments are positional, so their order must track the SettingsScreen parameter list;
    // if that signature were reordered with matching types, this would still compile and pass
    // values into the wrong parameters.
    SettingsScreen(rememberNavController(), null, "app.example".asHttpLink(),
        "broker.example".asAmqpLink(), { }, isDevice = true, isDeviceAdmin = true, { _, _ ->
    }, "", false, { }, { }, false, { }, { }, isSetupKiosk = true, true, { }, isDeviceOwner =
        false, { }, 150, { }, 5, { }, 150, { }, isPlayWarningSound = true, { }, { }, 100, { }, 500,
        { })
  }

  val filterGpsAvailableSpeedLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_filter_gps_available_speed),
    )
  }

  val setDownKioskPinCodeLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_set_down_kiosk_pin_code),
    )
  }

  val filterGpsStarsDistanceLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_filter_gps_stars_distance),
    )
  }

  val phoneNumberLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_phone_number),
    )
  }

  val zonesVisibilityRadiusOnMapLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_zones_visibility_radius_on_map),
    )
  }

  val telemetryServerLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_telemetry_server),
    )
  }

  val filterGpsStarsMinSpeedLabel: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_filter_gps_stars_min_speed),
    )
  }

  // Sample settings screen with no-op callbacks
  val settingsScreenDeviceOwnerSample: @Composable () -> Unit = @Composable {
    // Differs from the first sample only in four flags: the one after the empty string is true,
    // isSetupKiosk and the flag after it are false, and isDeviceOwner is true.
    SettingsScreen(rememberNavController(), null, "app.example".asHttpLink(),
        "broker.example".asAmqpLink(), { }, isDevice = true, isDeviceAdmin = true, { _, _ -> },
        "", true, { }, { }, false, { }, { }, isSetupKiosk = false, false, { }, isDeviceOwner = true,
        { }, 150, { }, 5, { }, 150, { }, isPlayWarningSound = true, { }, { }, 100, { }, 500, { })
  }
}
