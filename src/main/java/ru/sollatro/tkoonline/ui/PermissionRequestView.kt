package ru.sollatro.tkoonline.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.rememberMultiplePermissionsState

@Composable
private fun PermissionRequestViewPreview() {
    PermissionRequestView(
        Modifier.fillMaxSize(),
        android.Manifest.permission.CAMERA,
    ) {
        Text("All got")
    }
}

@Composable
fun PermissionRequestView(modifier: Modifier, permission: String, content: @Composable BoxScope.() -> Unit) {
    // A single permission behaves exactly like a one-element list.
    PermissionRequestView(modifier, listOf(permission), content)
}

/**
 * Composable that requests all provided permissions, showing a message and a request button
 * while any of them is not granted.
 *
 * @param permissions the list of all the permissions needed for a feature to work properly.
 *   It's used to check if all are granted by the user, and if not, show them rationale message
 *   & allow them to request them.
 * @param content the actual content to show if you have all the necessary permissions.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun PermissionRequestView(modifier: Modifier, permissions: List<String>, content: @Composable BoxScope.() -> Unit) {
    // In inspection mode a fixed state that reports every permission as granted is used, so the
    // preview renders the content instead of the request prompt.
    val permissionsState = if (LocalInspectionMode.current) {
        fakeMultiplePermissionsState()
    } else {
        rememberMultiplePermissionsState(permissions)
    }
    PermissionRequestView(modifier, permissionsState, content)
}

@OptIn(ExperimentalPermissionsApi::class)
private fun fakeMultiplePermissionsState(): MultiplePermissionsState {
    return object : MultiplePermissionsState {
        override val permissions: List<PermissionState> = emptyList()

        override val revokedPermissions: List<PermissionState> = emptyList()

        /**
         * With no permissions listed and everything reported as granted, the content always shows
         * and the request button is never reached.
         */
        override val allPermissionsGranted: Boolean = true

        override val shouldShowRationale: Boolean = false

        override fun launchMultiplePermissionRequest() {}
    }
}

@OptIn(ExperimentalPermissionsApi::class)
@Composable
private fun PermissionRequestView(modifier: Modifier, multiplePermissionsState: MultiplePermissionsState, content: @Composable BoxScope.() -> Unit) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        // The content appears only when every permission is granted; otherwise the message and
        // request button are shown in its place.
        if (multiplePermissionsState.allPermissionsGranted) {
            // If all permissions are granted, then show the screen's content
            content()
        } else {
            Column(
                modifier = Modifier.padding(16.dp).align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // If not all permissions are granted, then show some text and a button to request permissions
                // If at least one of the permissions is not granted, then show a text explaining when & why it is needed
                val permissionText = getTextToShowGivenPermissions(
                    multiplePermissionsState.revokedPermissions,
                    multiplePermissionsState.shouldShowRationale,
                )
                Text(permissionText)
                Spacer(Modifier.height(8.dp))
                Button(onClick = { multiplePermissionsState.launchMultiplePermissionRequest() }) {
                    Text("Request permissions")
                }
            }
        }
    }
}

@OptIn(ExperimentalPermissionsApi::class)
private fun getTextToShowGivenPermissions(permissions: List<PermissionState>, shouldShowRationale: Boolean): String {
    val revokedCount = permissions.size
    // If nothing is revoked, the message is empty.
    if (revokedCount == 0) return ""

    val textToShow = StringBuilder().apply {
        append("The ")

        permissions.forEachIndexed { index, permissionState ->
            append(permissionState.permission)
            when {
                // Names are joined into one sentence: [A, B, C] gives "The A, B, and C permissions
                // are", [A] gives "The A permission is", and with two the comma stays: "The A, and
                // B permissions are".
                revokedCount > 1 && index == revokedCount - 2 ->
                    append(", and ")

                index == revokedCount - 1 ->
                    append(" ")

                else ->
                    append(", ")
            }
        }
        append(if (revokedCount == 1) "permission is" else "permissions are")
        // The rationale flag only picks the ending, "important..." when set and "denied..."
        // otherwise.
        val extraMessage = if (shouldShowRationale) " important. Please grant all of them for the app to function properly." else " denied. The app cannot function without them."
        append(extraMessage)
    }
    return textToShow.toString()
}
