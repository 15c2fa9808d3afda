package ru.sollatro.tkoonline.ui.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.rememberNavController
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.viewmodel.asAmqpLink
import ru.sollatro.tkoonline.viewmodel.asHttpLink

/**
 * Each lambda is created once, when this object is first used, and then shared. Callers get the
 * same instance on every recomposition instead of a new allocation.
 */
internal object ComposableSingletonsSettingsScreen {
  /**
   * The labels only read a string resource and hold no state, so one shared instance fits every
   * call site.
   */
  val lambda732413446: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_main_server),
    )
  }

  val lambda1445602610: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_set_up_kiosk_pin_code),
    )
  }

  val lambda1482608053: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_zones_max_count_on_map),
    )
  }

  // Sample settings screen with no-op callbacks
  val lambda1748128250: @Composable () -> Unit = @Composable {
    // The unnamed arguments rely on SettingsScreen's parameter order. If a parameter is added or
    // moved there with a matching type, these values shift without a compile error.
    SettingsScreen(rememberNavController(), null, "app.example".asHttpLink(),
        "broker.example".asAmqpLink(), { }, isDevice = true, isDeviceAdmin = true, { _, _ ->
    }, "", false, { }, { }, false, { }, { }, isSetupKiosk = true, true, { }, isDeviceOwner =
        false, { }, 150, { }, 5, { }, 150, { }, isPlayWarningSound = true, { }, { }, 100, { }, 500,
        { })
  }

  val lambdaNeg80489002: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_filter_gps_available_speed),
    )
  }

  val lambdaNeg606701751: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_set_down_kiosk_pin_code),
    )
  }

  val lambdaNeg711445042: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_filter_gps_stars_distance),
    )
  }

  val lambdaNeg1207096473: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_phone_number),
    )
  }

  val lambdaNeg1249262188: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_zones_visibility_radius_on_map),
    )
  }

  val lambdaNeg1400085073: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_telemetry_server),
    )
  }

  val lambdaNeg1643586057: @Composable () -> Unit = @Composable {
    Text(
        text = stringResource(R.string.settings_filter_gps_stars_min_speed),
    )
  }

  // Sample settings screen with no-op callbacks
  val lambdaNeg2110982611: @Composable () -> Unit = @Composable {
    // This differs from the other sample only in four flags, each flipped: the boolean after the
    // empty string, isSetupKiosk, the boolean after it, and isDeviceOwner.
    SettingsScreen(rememberNavController(), null, "app.example".asHttpLink(),
        "broker.example".asAmqpLink(), { }, isDevice = true, isDeviceAdmin = true, { _, _ -> },
        "", true, { }, { }, false, { }, { }, isSetupKiosk = false, false, { }, isDeviceOwner = true,
        { }, 150, { }, 5, { }, 150, { }, isPlayWarningSound = true, { }, { }, 100, { }, 500, { })
  }
}
