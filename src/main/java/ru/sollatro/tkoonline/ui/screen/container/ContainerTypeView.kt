/*
 * Shows a garbage type as a grey tile and lets the user pick another type from a dropdown menu.
 * The stateful ContainerTypeView owns only the menu's open flag: tapping the tile sets it, and
 * ContainerTypeSelectionView draws one TypeItemView row per available type. Picking a row passes
 * the type to onSelectType and then closes the menu through onDismissRequest. The chosen type
 * itself lives with the caller, which must pass it back in as garbageType for the tile and the
 * selection marker to change. The tile shows the icon and the first three letters of the name,
 * while menu rows show the icon and the full name.
 */
package ru.sollatro.tkoonline.ui.screen.container

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.ui.theme.APP_LIGHT_GREY
import ru.sollatro.tkoonline.ui.theme.BLACK
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.ui.theme.TASK_STATUS_GREEN
import ru.sollatro.tkoonline.ui.theme.WHITE

@Preview
@Composable
private fun ContainerTypePreview() {
    // The previews keep the chosen type in remembered state so that picking a type in interactive
    // mode updates the tile.
    var selectedType by remember { mutableStateOf(LocalStaticData.btGarbageType) }

    RecycleDriverAppTheme {
        ContainerTypeView(
            availableGarbageTypes = LocalStaticData.garbageTypes,
            garbageType = selectedType,
            onSelectType = { selectedType = it }
        )
    }
}

@Preview
@Composable
private fun ContainerTypeNoTypesPreview() {
    // With an empty list, the tile gets no click handler, so the menu can never open.
    var selectedType by remember { mutableStateOf(LocalStaticData.rsoGarbageType) }
    RecycleDriverAppTheme {
        ContainerTypeView(
            availableGarbageTypes = listOf(),
            garbageType = selectedType,
            onSelectType = { selectedType = it }
        )
    }
}

@Preview
@Composable
private fun ContainerTypeSingleTypePreview() {
    // A single type is enough to make the tile clickable, so the menu opens with just one row.
    var selectedType by remember { mutableStateOf(LocalStaticData.rsoGarbageType) }
    RecycleDriverAppTheme {
        ContainerTypeView(
            availableGarbageTypes = listOf(LocalStaticData.rsoGarbageType),
            garbageType = selectedType,
            onSelectType = { selectedType = it }
        )
    }
}

@Composable
fun ContainerTypeView(
    availableGarbageTypes: List<GarbageTypeEntity>,
    garbageType: GarbageTypeEntity?,
    onSelectType: (GarbageTypeEntity) -> Unit,
    modifier: Modifier = Modifier
) {
    // Set only by the tile click and cleared only by onDismissRequest, which each row also calls
    // after a pick.
    var expanded by remember { mutableStateOf(false) }
    // Only open the selection menu when there is something to choose from
    val clickableModifier = if (availableGarbageTypes.size >= 1) {
        modifier.clickable { expanded = true }
    } else modifier
    // Resolves to the stateless overload below, because no list is passed.
    ContainerTypeView(garbageType, modifier = clickableModifier)

    ContainerTypeSelectionView(
        availableGarbageTypes = availableGarbageTypes,
        selectedValue = garbageType,
        expanded = expanded,
        onDismissRequest = { expanded = false },
        onSelectType = onSelectType
    )
}

@Preview
@Composable
private fun ContainerTypeSelectionViewPreview() {
    // The button sets expanded directly, so the menu can be tried without the tile.
    var selectedType by remember { mutableStateOf(LocalStaticData.rsoGarbageType) }
    var expanded by remember { mutableStateOf(false) }
    RecycleDriverAppTheme {
        Column {
            Text("Selected type=${selectedType.name}")
            Button(onClick = { expanded = true }) {
                Text("change...")
            }
        }
        ContainerTypeSelectionView(
            availableGarbageTypes = LocalStaticData.garbageTypes,
            selectedValue = selectedType,
            expanded = expanded,
            onDismissRequest = { expanded = false },
            onSelectType = { selectedType = it }
        )
    }
}

@Composable
public fun ContainerTypeSelectionView(
    availableGarbageTypes: List<GarbageTypeEntity>,
    selectedValue: GarbageTypeEntity?,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    onSelectType: (GarbageTypeEntity) -> Unit,
) {
    // This call runs during composition, so it fires on each recomposition that happens while the
    // menu is open, not just once per tap.
    if (expanded) {
        logUI("Click ChangeContainerType DropDown")
    }
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
    ) {
        // The marker follows equals() on GarbageTypeEntity, and a null selectedValue leaves every
        // row unmarked.
        availableGarbageTypes.forEach { candidate ->
            TypeItemView(
                garbageType = candidate,
                isSelected = candidate == selectedValue,
                onDismissRequest = onDismissRequest,
                onSelectType = onSelectType
            )
            // A divider follows every row, including the last, and is inset 16dp on both sides.
            HorizontalDivider(
                modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
            )
        }
    }
}


@Preview
@Composable
private fun TypeItemViewPreview() {
    // Clicking flips the marker on and off so both looks can be seen in one preview.
    var selected by remember { mutableStateOf(false) }
    RecycleDriverAppTheme {
        TypeItemView(
            garbageType = LocalStaticData.kgmGarbageType,
            isSelected = selected,
            onDismissRequest = {},
            onSelectType = { selected = !selected }
        )
    }
}

@Composable
private fun TypeItemView(
    garbageType: GarbageTypeEntity,
    isSelected: Boolean,
    onDismissRequest: () -> Unit,
    onSelectType: (GarbageTypeEntity) -> Unit,
) {
    // The row first reports the type and only then closes the menu, so the caller gets the pick
    // before expanded turns false.
    DropdownMenuItem(
        text = {
            Row(
                modifier = Modifier.widthIn(min = 128.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The marker box always takes up its 8dp and only turns transparent when
                // unselected, so icons and names line up in every row.
                Spacer(Modifier.width(8.dp))
                // Selection marker: visible only for the selected type
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(TASK_STATUS_GREEN.copy(alpha = if (isSelected) 1f else 0f))
                )

                // Icons start at 34dp from the row's edge: 2 padding + 8 spacer + 4 gap + 8 marker
                // + 4 gap + 4 spacer + 4 gap.
                Spacer(Modifier.width(4.dp))
                ContainerTypeItemView(
                    garbageType = garbageType
                )
            }
        },
        onClick = {
            onSelectType(garbageType)
            onDismissRequest()
        },
        contentPadding = PaddingValues(start = 2.dp, end = 16.dp, top = 8.dp, bottom = 8.dp)
    )
}


@Preview
@Composable
private fun ContainerTypeListItemPreview() {
    Column {
        LocalStaticData.garbageTypes.forEach {
            ContainerTypeItemView(garbageType = it)
            HorizontalDivider()
        }
    }
}

/**
 * Used only inside menu rows and the list preview, and takes whatever width the full name needs.
 */
@Composable
private fun ContainerTypeItemView(
    garbageType: GarbageTypeEntity,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Loads the icon from iconUrl and shows the drawable resource as a placeholder until it
        // arrives; the tint paints the loaded image black.
        AsyncImage(
            model = garbageType.iconUrl,
            contentDescription = garbageType.name,
            modifier = Modifier.size(36.dp),
            placeholder = painterResource(R.drawable.ic_android_black_24dp),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(BLACK)
        )
        Text(
            text = garbageType.name,
            maxLines = 1,
            style = MaterialTheme.typography.titleLarge
        )
    }
}

@Preview
@Composable
private fun ContainerItemPreview() {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        LocalStaticData.garbageTypes.forEach {
            ContainerTypeView(garbageType = it)
        }
    }
}

/**
 * Draws a fixed 80 by 116dp rounded grey tile. The caller's modifier comes first in the chain, so
 * a clickable added by the stateful overload covers the whole tile.
 */
@Composable
fun ContainerTypeView(
    garbageType: GarbageTypeEntity?,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .size(width = 80.dp, height = 116.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(APP_LIGHT_GREY),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This weight and the one after the text split the spare height equally, so the icon and
        // text stay centred vertically.
        Spacer(Modifier.weight(1f))
        // For a null type, the icon and its 8dp gap are skipped and only the placeholder text is
        // shown.
        if (garbageType != null) {
            AsyncImage(
                model = garbageType.iconUrl,
                contentDescription = garbageType.name,
                modifier = Modifier.size(44.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(WHITE)
            )
            Spacer(Modifier.size(8.dp))
        }

        // The name is cut to its first three characters, so a seven-letter name shows only three,
        // and a two-letter name is shown unchanged.
        Text(
            text = garbageType?.name?.take(3) ?: "???",
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            color = WHITE,
            maxLines = 1,
            style = MaterialTheme.typography.headlineMedium
        )
        Spacer(Modifier.weight(1f))
    }
}
