/*
 * Holds reusable composable lambdas: three render LoginScreen with fixed sample data (empty set
 * and list, a placeholder phone number, HTTP and AMQP links built from one host string, no-op
 * callbacks), and two supply button labels. The LoginScreen samples differ only in a few boolean
 * and float arguments. Each builds its own navigation controller and view models, so it must run
 * inside a composition.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.rememberNavController
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.viewmodel.asAmqpLink
import ru.sollatro.tkoonline.viewmodel.asHttpLink

/**
 * Properties of an object are initialized once, on first access, so every caller shares the same
 * lambda instances.
 */
object ComposableSingletonsLoginScreenKt {

    /**
     * The two trailing viewModel() calls take their types from LoginScreen's parameters. Resolving
     * them needs a ViewModelStoreOwner in the composition.
     */
    internal val loginScreenSample: @Composable () -> Unit = {
        val navController = rememberNavController()
        LoginScreen(
            navController,
            setOf(),
            null,
            false,
            "+70000000000",
            "server.example".asHttpLink(),
            "server.example".asAmqpLink(),
            { _, _ -> },
            { _, _, _, _ -> },
            true,
            listOf(),
            false,
            null,
            {},
            viewModel(),
            viewModel()
        )
    }

    /**
     * Emits no UI, for a composable slot that must be filled but left blank.
     */
    internal val emptyContent: @Composable () -> Unit = {}

    /**
     * Same as loginScreenSample, except the twelfth argument is true and the thirteenth is 0.7f.
     */
    internal val loginScreenDownloadingUpdateSample: @Composable () -> Unit = {
        val navController = rememberNavController()
        LoginScreen(
            navController,
            setOf(),
            null,
            false,
            "+70000000000",
            "server.example".asHttpLink(),
            "server.example".asAmqpLink(),
            { _, _ -> },
            { _, _, _, _ -> },
            true,
            listOf(),
            true,
            0.7f,
            {},
            viewModel(),
            viewModel()
        )
    }

    /**
     * Same as loginScreenSample, except the tenth argument is false.
     */
    internal val loginScreenWithoutFakeLoginSample: @Composable () -> Unit = {
        val navController = rememberNavController()
        LoginScreen(
            navController,
            setOf(),
            null,
            false,
            "+70000000000",
            "server.example".asHttpLink(),
            "server.example".asAmqpLink(),
            { _, _ -> },
            { _, _, _, _ -> },
            false,
            listOf(),
            false,
            null,
            {},
            viewModel(),
            viewModel()
        )
    }

    /**
     * A literal label rather than a string resource, so it stays the same in every locale.
     */
    internal val fakeLoginButtonText: @Composable RowScope.() -> Unit = { Text("Fake login") }

    /**
     * Reads the label from resources during composition, so it follows the current locale.
     */
    internal val hideDialogButtonText: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.hide_dialog))
    }
}
