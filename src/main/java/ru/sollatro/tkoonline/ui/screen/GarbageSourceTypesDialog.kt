/*
 * Renders a selection dialog for garbage source types. Each entry becomes a row with a checkbox
 * and its name inside a scrollable area, above two buttons that clear or set every entry at once.
 * The dialog keeps no selection state of its own: row taps, checkbox changes and both buttons only
 * call the supplied callbacks. The caller must pass a rebuilt collection with new isSelected
 * values for the checkboxes to change. Two previews feed it the static type list, once as is and
 * once repeated five times to show scrolling.
 */
package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.local.LocalGarbageSourceType
import ru.sollatro.tkoonline.ui.theme.APP_GREEN

@Preview(showBackground = true, widthDp = 320, heightDp = 480)
@Composable
private fun GarbageSourceTypeSelectionDialogPreview() {
    // The preview callbacks do nothing and this state is never written, so every box stays
    // checked.
    val state = remember {
        mutableStateOf(LocalStaticData.garbageSourceTypes.map { LocalGarbageSourceType(it, true) })
    }
    GarbageSourceTypeSelectionDialog(state.value, { _, _ -> }, {}, {})
}

@Preview(showBackground = true, widthDp = 320, heightDp = 480)
@Composable
private fun GarbageSourceTypeSelectionDialogLongPreview() {
    // The static list repeated several times to preview a scrolling dialog
    val garbageSourceTypes = mutableListOf<LocalGarbageSourceType>().apply {
        repeat(5) {
            addAll(LocalStaticData.garbageSourceTypes.map { LocalGarbageSourceType(it, true) })
        }
    }.toList()
    val state = remember { mutableStateOf(garbageSourceTypes) }
    GarbageSourceTypeSelectionDialog(state.value, { _, _ -> }, {}, {})
}

/**
 * The per-entry callback receives the type id and the requested new selection, and dismiss is
 * handed straight to AppDialog.
 */
@Composable
fun GarbageSourceTypeSelectionDialog(
    garbageSourceTypes: Collection<LocalGarbageSourceType>,
    onSelectedGarbageSourceType: (Int, Boolean) -> Unit,
    onSelectionGarbageSourceTypeForAll: (Boolean) -> Unit,
    dismiss: () -> Unit,
) {
    AppDialog(
        title = stringResource(R.string.garbage_source_types_title),
        dismiss = dismiss
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Weight 1f gives the scrolling list only the height left after the spacer and button
            // row, so the buttons stay visible however long the list grows.
            Box(
                modifier = Modifier.weight(1f), contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Entries are drawn in the collection's iteration order without keys, so the
                    // order shown depends on the collection the caller passes.
                    garbageSourceTypes.forEach { garbageSourceType ->
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // A tap anywhere on the row requests the opposite of the
                                    // current state, so a selected entry sends (id, false). The
                                    // checkbox sends its own new value, and both paths request the
                                    // same change.
                                    onSelectedGarbageSourceType(
                                        garbageSourceType.garbageSourcesTypeEntity.id,
                                        !garbageSourceType.isSelected
                                    )
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The checked state mirrors isSelected directly, giving a green fill
                            // when checked and a black border in both states.
                            Checkbox(
                                checked = garbageSourceType.isSelected,
                                onCheckedChange = {
                                    onSelectedGarbageSourceType(
                                        garbageSourceType.garbageSourcesTypeEntity.id,
                                        it
                                    )
                                },
                                colors = CheckboxDefaults.colors().copy(
                                    checkedBoxColor = APP_GREEN,
                                    uncheckedBoxColor = Color.Transparent,
                                    checkedBorderColor = Color.Black,
                                    uncheckedBorderColor = Color.Black
                                )
                            )
                            Text(garbageSourceType.garbageSourcesTypeEntity.name)
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.size(12.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Deselect all sends false and select all sends true, and the caller is expected
                // to apply that value to every entry.
                AppButtonSquare(
                    modifier = Modifier.weight(1f),
                    style = AppButtonStyle.SoftGrey,
                    onClick = { onSelectionGarbageSourceTypeForAll(false) },
                    text = stringResource(R.string.garbage_source_types_deselect_all), textStyle = appButtonSmallTextStyleBlack
                )
                AppButtonSquare(
                    modifier = Modifier.weight(1f),
                    style = AppButtonStyle.SoftGrey,
                    onClick = { onSelectionGarbageSourceTypeForAll(true) },
                    text = stringResource(R.string.garbage_source_types_select_all),
                    textStyle = appButtonSmallTextStyleBlack
                )
            }
        }
    }
}
