/*
 * Shows a read-only outlined field with the chosen landfill's name and, on click, a dropdown of
 * landfills sorted by distance from the current location. Choosing an entry passes it to the
 * caller's callback and closes the menu. The caller owns the selected id and feeds it back in, as
 * the previews do with their own state; this view only remembers whether the menu is open.
 * LandfillDropdownMenuItem draws each row: the name, plus a whole-metre distance when one is
 * known.
 */
package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.Locations
import ru.sollatro.tkoonline.model.db.room.entity.LandfillEntity
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
fun SelectLandfillView(
    currentLocation: Location? = null,
    selectedLandfillId: Long?,
    landfills: List<LandfillEntity>,
    onLandfillSelected: (LandfillEntity) -> Unit,
    modifier: Modifier
) {
    val context = LocalContext.current
    // Remembered per call site: set true by clicking the field, false by choosing an item or
    // dismissing.
    var expanded by remember { mutableStateOf(false) }
    Box(modifier = modifier) {
        // Disabled so it takes no focus or typing; the disabled text colour is set to the focused
        // colour so the value is not greyed out.
        OutlinedTextField(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp)
                .clickable { expanded = true },
            value = if (landfills.isNotEmpty()) {
                // A null id or an id matching no landfill shows the not-selected text; only an
                // empty list shows the error text.
                landfills.find { it.id == selectedLandfillId }?.name
                    ?: context.getString(R.string.landfill_select_not_selected)
            } else {
                context.getString(R.string.landfill_select_error)
            },
            onValueChange = {},
            enabled = false,
            trailingIcon = {
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = null
                )
            },
            colors = OutlinedTextFieldDefaults.colors(
                disabledTextColor = OutlinedTextFieldDefaults.colors().focusedTextColor
            )
        )
        // Runs on every composition while the menu is open, not just once per click.
        if (expanded) {
            logUI("Click landfill select DropDown")
        }
        // Dismissal only happens while the menu is open, so the toggle in onDismissRequest always
        // closes it.
        DropdownMenu(
            modifier = Modifier.fillMaxWidth(),
            expanded = expanded,
            onDismissRequest = { expanded = !expanded },
        ) {
            // Landfills ordered by distance from the current location
            landfills.map {
                // The distance is null when there is no current location. sortedBy places nulls
                // before any number and keeps equal keys in their original order, so without a
                // location the list order stays unchanged. With distances 1200 and 300, the 300 m
                // landfill comes first. toMap keeps this order.
                it to currentLocation?.distanceTo(it.location)
            }
                .sortedBy { it.second }
                .toMap()
                .forEach {
                    // Reports the choice first, then closes the menu.
                    DropdownMenuItem(
                        text = {
                            LandfillDropdownMenuItem(it.key, it.value)
                        },
                        onClick = {
                            onLandfillSelected(it.key)
                            expanded = false
                        })
                    HorizontalDivider(
                        modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
                    )
                }
        }
    }
}

@Composable
private fun LandfillDropdownMenuItem(landfill: LandfillEntity, distanceMeters: Float?) {
    Row {
        // The weight gives the name all width left over after the distance, so the distance stays
        // at the end of the row.
        Text(
            modifier = Modifier
                .weight(weight = 1f)
                .padding(start = 16.dp, end = 8.dp, top = 8.dp, bottom = 8.dp),
            text = landfill.name,
            textAlign = TextAlign.Start,
            maxLines = 1,
            style = MaterialTheme.typography.titleMedium
        )
        // Rows built without a current location have no distance text.
        if (distanceMeters != null) {
            // toInt truncates, so 1534.8 m is shown as 1534.
            Text(
                modifier = Modifier.padding(start = 8.dp, end = 16.dp, top = 8.dp, bottom = 8.dp),
                text = stringResource(R.string.landfill_select_distance, distanceMeters.toInt()),
                textAlign = TextAlign.End,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

@Preview
@Composable
private fun SelectLandfillPreview() {
    // Holds the selection the way a caller would; the preview starts with nothing selected.
    var landfillId by remember { mutableStateOf<Long?>(null) }
    RecycleDriverAppTheme {
        SelectLandfillView(
            currentLocation = Locations.moscowKremlin,
            selectedLandfillId = landfillId,
            landfills = LocalStaticData.landfills,
            onLandfillSelected = {
                landfillId = it.id
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
private fun SelectLandfillSelectedPreview() {
    // Preselects the first landfill; this is null if the static list is empty.
    var landfillId by remember { mutableStateOf(LocalStaticData.landfills.firstOrNull()?.id) }
    RecycleDriverAppTheme {
        SelectLandfillView(
            currentLocation = Locations.moscowKremlin,
            selectedLandfillId = landfillId,
            landfills = LocalStaticData.landfills,
            onLandfillSelected = {
                landfillId = it.id
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
private fun SelectLandfillErrorPreview() {
    var landfillId by remember { mutableStateOf<Long?>(null) }
    RecycleDriverAppTheme {
        // An empty list with no location shows the error text.
        SelectLandfillView(
            currentLocation = null,
            selectedLandfillId = landfillId,
            landfills = listOf(),
            onLandfillSelected = {
                landfillId = it.id
            },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview
@Composable
private fun SelectLandfillMenuItemPreview() {
    val landfill = LocalStaticData.landfills.lastOrNull()
    // Same distanceTo call the view makes, so the row matches what the menu would show.
    val distanceMeters = landfill?.location?.let {
        Locations.moscowKremlin.distanceTo(it)
    }
    RecycleDriverAppTheme {
        // The !! requires the static landfill list to be non-empty.
        LandfillDropdownMenuItem(landfill = landfill!!, distanceMeters = distanceMeters)
    }
}
