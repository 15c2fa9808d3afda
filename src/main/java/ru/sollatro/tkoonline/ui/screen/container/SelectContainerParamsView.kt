/*
 * Composables for picking a container's garbage type, volume and material.
 * SelectContainerParamsView puts three selectors in one row and writes each choice straight back
 * into the MutableState the caller passed in, so the caller reads the results from those states.
 * The preview owns such states and prints their current values above the row.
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
@Preview(showBackground = true, showSystemUi = true)
fun SelectContainerParamsViewPreview() {
    // All three states start as null, so in this preview the volume selector never appears,
    // because nothing here sets volume.
    val garbageType = remember { mutableStateOf<GarbageTypeEntity?>(null) }
    val volume = remember { mutableStateOf<String?>(null) }
    val containerMaterial = remember { mutableStateOf<ContainerMaterialEntity?>(null) }
    RecycleDriverAppTheme {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = "garbageType: ${garbageType.value?.name}")
            Text(text = "volume: ${volume.value}")
            // Prints the whole material object through its string form, while garbageType above
            // prints only its name.
            Text(text = "material: ${containerMaterial.value}")
            SelectContainerParamsView(
                garbageType = garbageType,
                availableGarbageTypes = LocalStaticData.garbageTypes,
                availableContainerMaterials = LocalStaticData.containerMaterials,
                volume = volume,
                containerMaterial = containerMaterial,
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

@Composable
fun SelectContainerParamsView(
    garbageType: MutableState<GarbageTypeEntity?>,
    availableGarbageTypes: List<GarbageTypeEntity>,
    availableContainerMaterials: List<ContainerMaterialEntity>,
    volume: MutableState<String?>,
    containerMaterial: MutableState<ContainerMaterialEntity?>,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier goes on the inner Row, not on this Column.
    Column {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ContainerTypeView(
                availableGarbageTypes = availableGarbageTypes,
                garbageType = garbageType.value,
                onSelectType = { garbageType.value = it }
            )
            // A weight of 1f gives this spacer all leftover width, which pushes the volume and
            // material selectors to the row's right end.
            Spacer(modifier = Modifier.weight(1f))
            // The volume selector renders only while volume.value is non-null. Its allowed volumes
            // come from the currently chosen garbage type and are passed as null when no type is
            // selected.
            volume.value?.let { vol ->
                ContainerVolumeView(
                    volume = vol,
                    garbageType.value?.allowedVolumes,
                    changeVolume = { volume.value = it },
                )
            }
            // Picking a material replaces containerMaterial.value, which makes every reader of
            // that state recompose.
            ContainerMaterialView(
                availableContainerMaterials = availableContainerMaterials,
                material = containerMaterial.value,
                onChange = { containerMaterial.value = it },
            )
        }
    }
}
