/*
 * Renders one row for a group of task containers. The public overload resolves the group's garbage
 * type and material ids against the given lookup lists, then passes plain values to a private,
 * stateless overload. That overload lays out the type, volume, material, count editor and an
 * optional QR indicator. Two previews drive it with local static data: one keeps a bare count in
 * state, and the other rebuilds the group's container list whenever the count changes.
 */
package ru.sollatro.tkoonline.ui.screen.container

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer
import ru.sollatro.tkoonline.model.local.TaskContainerGroup
import ru.sollatro.tkoonline.model.local.size
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
fun ContainerView(
    containerGroup: TaskContainerGroup,
    garbageTypes: List<GarbageTypeEntity>,
    containerMaterials: List<ContainerMaterialEntity>,
    scannedCodesCount: Int,
    totalCodes: Int,
    onShowQRScanner: () -> Unit,
    showQRScanner: Boolean,
    onChangeCount: (TaskContainerGroup, Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // firstOrNull yields null when no id matches, so an unknown type or material still renders,
    // because the private overload accepts nullable entities.
    val garbageType = garbageTypes.firstOrNull { it.id == containerGroup.containerType }
    val material = containerMaterials.firstOrNull {
        it.id == containerGroup.containerMaterialId
    }
    // The count comes from the group's size extension, and a null volume falls back to "1". The
    // count callback is remembered with both onChangeCount and containerGroup as keys, so the
    // adapter lambda is rebuilt only when one of them changes and otherwise stays the same
    // instance across recompositions.
    ContainerView(
        garbageType = garbageType,
        material = material,
        count = containerGroup.size,
        volume = containerGroup.volume ?: "1",
        showQRScanner = showQRScanner,
        scannedCodesCount = scannedCodesCount,
        totalCodes = totalCodes,
        onClickQR = onShowQRScanner,
        onChangeCount = remember(onChangeCount, containerGroup) {
            { onChangeCount(containerGroup, it) }
        },
        modifier = modifier,
    )
}

/**
 * Takes already resolved values, so it can be previewed without a container group.
 */
@Composable
private fun ContainerView(
    garbageType: GarbageTypeEntity?,
    count: Int,
    volume: String,
    material: ContainerMaterialEntity?,
    showQRScanner: Boolean,
    scannedCodesCount: Int,
    totalCodes: Int,
    onClickQR: () -> Unit,
    onChangeCount: (Int) -> Unit,
    modifier: Modifier,
) {

    // The row is at least 48dp tall and puts 18dp between neighbouring children.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 48.dp),
        horizontalArrangement = Arrangement.spacedBy(18.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ContainerTypeView(garbageType)
        // The weighted spacer takes the leftover width, which keeps the type at the start and
        // pushes the remaining views to the end.
        Spacer(modifier = Modifier.weight(1f))
        ContainerVolumeView(volume)
        ContainerMaterialView(material)
        ContainerCountMutableView(
            count,
            scannedCodesCount,
            onChangeCount,
        )
        // When showQRScanner is false, the row ends at the count editor.
        if (showQRScanner) {
            ContainerQRView(
                scannedCount = scannedCodesCount,
                totalCount = totalCodes,
                onClick = onClickQR,
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ContainerViewPreview() {
    // The count is held in state so that calls to onChangeCount recompose the preview with the new
    // value.
    val count = remember { mutableIntStateOf(5) }

    RecycleDriverAppTheme {
        ContainerView(
            garbageType = LocalStaticData.rsoGarbageType,
            material = LocalStaticData.containerMaterialMetall,
            count = count.intValue,
            volume = "2",
            showQRScanner = true,
            scannedCodesCount = 3,
            totalCodes = 10,
            onClickQR = {},
            onChangeCount = { count.intValue = it },
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun WithModelPreview() {
    // first() requires the static plan list to be non-empty.
    val container = remember { LocalStaticData.taskContainersPlan.first() }
    // The group starts with the type, volume and material of a single planned container and holds
    // only that container.
    val containerGroup = remember {
        mutableStateOf(
            TaskContainerGroup(
                container.containerType,
                container.volume,
                container.materialId,
                listOf(container)
            )
        )
    }
    // Same id lookup as the public overload, used here only for the text label.
    val material = LocalStaticData.containerMaterials.firstOrNull { it.id == container.materialId }

    RecycleDriverAppTheme {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Type=${container.containerType}")
            Text("Volume=${container.volume}")
            Text("Material (id = ${material?.id}, name = ${material?.name})")
            // onChangeCount replaces the group's containers with count copies of the planned
            // container, so the group size follows the new count; for example, 3 gives three
            // copies and the row then shows 3, while 0 gives an empty list.
            ContainerView(
                containerGroup = containerGroup.value,
                garbageTypes = LocalStaticData.garbageTypes,
                containerMaterials = LocalStaticData.containerMaterials,
                scannedCodesCount = 4,
                totalCodes = 12,
                onShowQRScanner = {},
                showQRScanner = true,
                onChangeCount = { _, count ->
                    val containers = buildList<TaskContainer> { repeat(count) { add(container.copy()) } }
                    containerGroup.value = containerGroup.value.copy(containers = containers)
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
