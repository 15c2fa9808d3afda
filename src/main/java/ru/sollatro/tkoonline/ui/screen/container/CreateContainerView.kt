/*
 * Shows a dialog where the user picks a garbage type, a container volume and an optional material,
 * then hands the picks to a callback. The three picks live in remembered mutable states that are
 * passed to SelectContainerParamsView, and the volume is re-checked against the chosen type's
 * allowed volumes on every recomposition. Until a type is chosen, a red hint shows in place of the
 * confirm button. Dismissing clears all three states before calling the caller's dismiss.
 */
package ru.sollatro.tkoonline.ui.screen.container

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.ui.screen.AppButtonStyle
import ru.sollatro.tkoonline.ui.screen.AppButton
import ru.sollatro.tkoonline.ui.screen.AppDialog
import ru.sollatro.tkoonline.ui.theme.APP_RED
import ru.sollatro.tkoonline.ui.theme.RDTypography
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme

@Composable
fun CreateContainerView(
    availableGarbageTypes: List<GarbageTypeEntity>,
    availableContainerMaterials: List<ContainerMaterialEntity>,
    onCreateContainer: (garbageType: GarbageTypeEntity, volume: String, materialId: Long?) -> Unit,
    dismiss: () -> Unit,
    modifier: Modifier,
) {
    // Null in any of these states means nothing has been picked yet; remember keeps them across
    // recompositions.
    val garbageType = remember { mutableStateOf<GarbageTypeEntity?>(null) }
    val containerVolumeW = remember { mutableStateOf<String?>(null) }
    val containerMaterialW = remember { mutableStateOf<ContainerMaterialEntity?>(null) }
    // Recomputed on each recomposition from the current type, so it is null while no type is
    // picked.
    val availableContainerVolumes = garbageType.value?.allowedVolumes
    // Pick a default volume once a garbage type is chosen, and keep it within the allowed ones
    if (garbageType.value != null) {
        // A default is set only while the volume is unset: allowed volumes ["0.75", "1.1"] give
        // "0.75", and a null or empty list gives "1".
        if (containerVolumeW.value == null) {
            if (availableContainerVolumes.isNullOrEmpty()) {
                containerVolumeW.value = "1"
            } else {
                containerVolumeW.value = availableContainerVolumes.first()
            }
        }
    }
    // Keeps an earlier volume from surviving a type change, so volume "1" with a new allowed list
    // ["0.75"] becomes "0.75". Writing state during composition triggers one more pass, which then
    // finds the value in the list and leaves it alone.
    if (!availableContainerVolumes.isNullOrEmpty() && containerVolumeW.value !in availableContainerVolumes) {
        containerVolumeW.value = availableContainerVolumes.first()
    }
    // Resets the picks before calling the caller's dismiss, so if this composable stays in
    // composition, the next showing starts empty.
    val onDismiss = {
        garbageType.value = null
        containerVolumeW.value = null
        containerMaterialW.value = null
        dismiss()
    }
    AppDialog(
        modifier = modifier,
        title = stringResource(R.string.add_container),
        onDismiss
    ) {
        SelectContainerParamsView(
            garbageType = garbageType,
            availableGarbageTypes,
            availableContainerMaterials,
            volume = containerVolumeW,
            containerMaterial = containerMaterialW,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.size(40.dp))
        // The hint and the confirm button below depend on the same check, so exactly one of them
        // is shown.
        if (garbageType.value == null) {
            Text(
                text = stringResource(R.string.add_container_params),
                modifier = Modifier.fillMaxWidth(),
                color = APP_RED,
                fontSize = 20.sp,
                textAlign = TextAlign.Center,
                lineHeight = 24.sp,
                style = RDTypography.roboto700,
            )
        }
        if (garbageType.value != null) {
            AppButton(
                style = AppButtonStyle.LightGrey,
                modifier = Modifier.fillMaxWidth(),
                onClick = {
                    val type = garbageType.value
                    val volume = containerVolumeW.value
                    if (type != null && volume != null) {
                        // The material is optional, so the callback gets a null id when none is
                        // picked.
                        val material = containerMaterialW.value
                        onCreateContainer(type, volume, material?.id)
                    }
                },
            ) {
            }
        }
    }
}

@Preview
@Composable
private fun CreateContainerViewPreview() {
    // This scope is tied to the preview and is used to clear the message after a delay.
    val scope = rememberCoroutineScope()
    val previewMessage = remember { mutableStateOf("") }
    RecycleDriverAppTheme {
        Column {
            Text(previewMessage.value)
            // The callback writes its arguments into the text above the dialog, looking the
            // material up by id to show its name.
            CreateContainerView(
                availableGarbageTypes = LocalStaticData.garbageTypes,
                availableContainerMaterials = LocalStaticData.containerMaterials,
                onCreateContainer = { garbageType, volume, materialWId ->
                    val material = LocalStaticData.containerMaterials.firstOrNull { it.id == materialWId }
                    previewMessage.value = "garbageType: ${garbageType.name}\n" +
                            "volume: $volume\n" +
                            "material name: ${material?.name}\n" +
                            "material id: ${material?.id}"
                    scope.launch {
                        // The message is cleared one second after each confirm, and each confirm
                        // starts its own timer.
                        delay(1.seconds)
                        previewMessage.value = ""
                    }
                },
                dismiss = {},
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
