/*
 * Checks that ServerUrlsViewModel.updatePrefix builds the REST and telemetry URLs from a prefix
 * and a port, exposes them and stores them in ApiPreferences. It also checks that a null prefix
 * leaves the URLs alone.
 */
package ru.sollatro.tkoonline.viewmodel

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.model.connection.ServerUrlsModel
import ru.sollatro.tkoonline.model.preferences.ApiPreferences

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ServerUrlsViewModelTest {
    /**
     * Each call wraps the same "api" preferences file, so a second instance sees what the first
     * stored.
     */
    private fun preferences() = ApiPreferences(
        RuntimeEnvironment.getApplication().getSharedPreferences("api", Context.MODE_PRIVATE)
    )

    @Test
    fun qrCodePrefixSetsBothUrlsAndIsStored() {
        val preferences = preferences()
        val viewModel = ServerUrlsViewModel(preferences, ServerUrlsModel(preferences))

        viewModel.updatePrefix("depot7", "5673")

        // The prefix "depot7" with port "5673" yields these two URLs.
        assertEquals("https://depot7.example/mobile", viewModel.serverUrl.value)
        assertEquals("amqp://depot7.example:5673", viewModel.telemetryServerUrl.value)
        // A new ServerUrlsModel over a fresh ApiPreferences reads the stored values back.
        val reread = ServerUrlsModel(preferences())
        assertEquals("https://depot7.example/mobile", reread.serverUrlFlow.value)
        assertEquals("amqp://depot7.example:5673", reread.telemetryServerUrlFlow.value)
    }

    @Test
    fun nullPrefixKeepsUrls() {
        val preferences = preferences()
        val viewModel = ServerUrlsViewModel(preferences, ServerUrlsModel(preferences))

        viewModel.updatePrefix(null, "5673")

        // Robolectric starts each test with empty preferences, so this is the URL the model
        // reports with nothing stored.
        assertEquals("https://api.example/mobile", viewModel.serverUrl.value)
    }
}
