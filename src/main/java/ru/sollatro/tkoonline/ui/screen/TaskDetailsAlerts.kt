/*
 * Compose alert dialogs for the task details screen: three ask the user to confirm before task
 * data or photos are lost or a task is closed without sending, and two list the required fields
 * that block completing or cancelling a task. Every dialog is an AlertDialog whose buttons and
 * outside-tap dismissal only call callbacks from the caller, so hiding a dialog after a choice is
 * the caller's job. In the reset dialogs, a single click runs several callbacks in a fixed order
 * that always ends with onConfirm.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField
import ru.sollatro.tkoonline.ui.theme.DIALOG_BUTTON_GREY

@Composable
@Preview
fun TaskWillLostPhotosDialogPreview() {
    TaskWillLostPhotosDialog(onDismiss = {}, onDeletePhotos = {}, onResetData = {}, onConfirm = {})
}

/**
 * Множество изображений будет удалено
 */
@Composable
fun TaskWillLostPhotosDialog(
    onDismiss: () -> Unit,
    onDeletePhotos: () -> Unit,
    onResetData: () -> Unit,
    onConfirm: () -> Unit
) {
    // Both buttons reset data and confirm; only the red one also deletes photos. An outside tap
    // calls just onDismiss.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Text(
                text = stringResource(R.string.task_will_lost_photos_title),
                style = MaterialTheme.typography.titleLarge
            )
        },
        confirmButton = {
            AppButton(
                text = stringResource(R.string.delete_photo),
                style = AppButtonStyle.Red,
                onClick = remember(onDeletePhotos, onResetData, onConfirm) {
                    {
                        logUI("Click Confirm TaskResetChanges DeletePhotos button")
                        // Photos are deleted first, then data is reset, and onConfirm is called
                        // only after both.
                        onDeletePhotos()
                        onResetData()
                        onConfirm()
                    }
                }
            )
        },
        dismissButton = {
            AppButton(
                text = stringResource(R.string.save_photo),
                style = AppButtonStyle.LightGrey,
                onClick = remember(onResetData, onConfirm) {
                    {
                        // The save-photos path skips onDeletePhotos but still resets data and
                        // confirms, so it differs from the red button by that one call.
                        logUI("Click Confirm TaskResetChanges SavePhotos button")
                        onResetData()
                        onConfirm()
                    }
                }
            )
        }
    )
}

@Composable
@Preview
fun TaskWouldCloseDialogPreview() {
    TaskWouldCloseDialog(onDismiss = {}, onConfirm = {})
}

@Composable
fun TaskWouldCloseDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit
) {
    // Callbacks are passed straight through without logging, so the cancel button and an outside
    // tap behave identically.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Text(
                text = stringResource(R.string.task_would_close_title),
                style = MaterialTheme.typography.titleLarge
            )
        },
        confirmButton = {
            AppButton(
                text = stringResource(R.string.close_without_sending),
                style = AppButtonStyle.Red,
                onClick = onConfirm
            )
        },
        dismissButton = {
            AppButton(
                text = stringResource(R.string.cancel),
                style = AppButtonStyle.LightGrey,
                onClick = onDismiss
            )
        }
    )
}

@Composable
@Preview
private fun TaskWillLostDataDialogPreview() {
    TaskWillLostDataDialog(
        onDismiss = {},
        onResetData = {},
        onConfirm = {}
    )
}

@Composable
fun TaskWillLostDataDialog(
    onDismiss: () -> Unit,
    onResetData: () -> Unit,
    onConfirm: () -> Unit
) {
    // The cancel button logs before calling onDismiss, while an outside tap calls onDismiss with
    // no log line.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Text(
                text = stringResource(R.string.task_will_lost_data_title),
                style = MaterialTheme.typography.titleLarge
            )
        },
        confirmButton = {
            AppButton(
                text = stringResource(R.string.delete_data),
                style = AppButtonStyle.Red,
                onClick = remember(onResetData, onConfirm) {
                    {
                        logUI("Click Confirm TaskResetChanges button")
                        onResetData()
                        onConfirm()
                    }
                }
            )
        },
        dismissButton = {
            AppButton(
                text = stringResource(R.string.cancel),
                style = AppButtonStyle.LightGrey,
                onClick = remember(onDismiss) {
                    {
                        logUI("Click cancel TaskResetChanges button")
                        onDismiss()
                    }
                }
            )
        }
    )
}

/**
 * Both alert previews use the same static field list, so the red and grey field rendering can be
 * checked in each.
 */
@Composable
@Preview
fun TaskCompleteAlertPreview() {
    TaskCompleteProblemAlert(
        requiredTaskFields = LocalStaticData.requiredTaskFields,
        onDismiss = {}
    )
}

@Composable
@Preview
fun TaskUnCompleteAlertPreview() {
    TaskCancelProblemAlert(
        requiredTaskFields = LocalStaticData.requiredTaskFields,
        onDismiss = {},
    )
}

/**
 * Не заполнены обязательные поля
 * */
@Composable
fun TaskCompleteProblemAlert(
    requiredTaskFields: List<RequiredTaskField>,
    onDismiss: () -> Unit,
) {
    // With a Unit key the effect runs once when the alert enters composition, so recompositions do
    // not repeat the log line. TaskCancelProblemAlert has no such log.
    LaunchedEffect(Unit) {
        logUI("Show TaskCompleteProblemAlert")
    }
    // confirmButton is empty, so the only button is OK, and it dismisses just as an outside tap
    // does.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Column {
                Text(
                    text = stringResource(R.string.task_complete_alert_title),
                    style = MaterialTheme.typography.titleLarge
                )
                // RequiredFieldsText opens with its own 8dp spacer, so the title and the first
                // field are 16dp apart.
                Spacer(Modifier.size(8.dp))
                RequiredFieldsText(requiredTaskFields)
            }
        },
        confirmButton = {},
        dismissButton = {
            AppButton(
                text = stringResource(R.string.button_ok),
                style = AppButtonStyle.LightGrey,
                onClick = onDismiss
            )
        }
    )
}

/**
 * Не заполнены обязательные поля
 * */
@Composable
fun TaskCancelProblemAlert(
    requiredTaskFields: List<RequiredTaskField>,
    onDismiss: () -> Unit,
) {
    // Same layout as TaskCompleteProblemAlert, differing only in the title string and the missing
    // show log.
    AlertDialog(
        onDismissRequest = onDismiss,
        text = {
            Column {
                Text(
                    text = stringResource(R.string.task_cancel_alert_title),
                    style = MaterialTheme.typography.titleLarge
                )
                Spacer(Modifier.size(8.dp))
                RequiredFieldsText(requiredTaskFields)
            }
        },
        confirmButton = {},
        dismissButton = {
            AppButton(
                text = stringResource(R.string.button_ok),
                style = AppButtonStyle.LightGrey,
                onClick = onDismiss
            )
        }
    )
}

/**
 * Emits one line per field, each followed by an 8dp spacer, directly into the caller's Column.
 * With an empty list it emits only the leading 8dp spacer.
 */
@Composable
private fun RequiredFieldsText(
    requiredFields: List<RequiredTaskField>
) {
    Spacer(Modifier.size(8.dp))
    // Each field name is inserted into the task_complete_alert_field format string. With three
    // fields the list ends up as seven children: four spacers and three texts.
    requiredFields.forEach { field ->
        // filled fields are shown grey, missing ones red
        Text(
            text = stringResource(R.string.task_complete_alert_field, field.taskFieldName),
            color = if (field.hasValue) DIALOG_BUTTON_GREY else Color.Red,
            style = MaterialTheme.typography.titleLarge
        )
        Spacer(Modifier.size(8.dp))
    }
}
