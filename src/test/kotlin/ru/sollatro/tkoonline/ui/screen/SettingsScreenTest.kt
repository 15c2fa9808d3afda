/*
 * Composes SettingsScreen in a bare Robolectric activity with a stored phone number, a REST URL,
 * an AMQP URL and no-op callbacks, then checks that the title and the close text show.
 */
package ru.sollatro.tkoonline.ui.screen

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "ru")
class SettingsScreenTest {
    @Test
    fun showsTitleAndCloseOnceStoredPhoneAndUrlsAreValid() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            // The arguments are positional, so any change in SettingsScreen's parameter order or
            // count must be mirrored here. The numbers and flags are fixed values for the screen
            // to show.
            SettingsScreen(
                rememberNavController(), "+79991234567", "https://127.0.0.1/mobile", "amqp://127.0.0.1:5672",
                {}, true, true, { _, _ -> }, "", false, {}, {}, false, {}, {}, false, false, {},
                false, {}, 150, {}, 5, {}, 150, {}, false, {}, {}, 100, {}, 500, {},
            )
        }
        val texts = activity.textsOnScreen()
        assertTrue(texts.toString(), "Настройки" in texts)
        assertTrue(texts.toString(), "Закрыть" in texts)
    }
}
