/*
 * Keeps two fixed Text lambdas as object fields: one shows the message that permissions were
 * granted inside a Box scope, the other the request label inside a Row scope.
 */
package ru.sollatro.tkoonline.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$PermissionRequestViewKt` {
    internal val `lambda$43583368`: @Composable BoxScope.() -> Unit = {
        Text("Camera and Read storage permissions Granted! Thank you!")
    }

    internal val `lambda$1262424737`: @Composable RowScope.() -> Unit = {
        Text("Request permissions")
    }
}
