package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.local.getFieldModels

// Preview of the details screen for an inventory task, filled with static sample data
@MainViewModelPreview
@Composable
private fun TaskInventDetailsScreenPreview() {
    val task = LocalStaticData.inventLocalTask
    // The scroll state is remembered here and passed in, so it survives recomposition and the
    // caller owns the scroll position.
    val state = rememberLazyListState()
    // Sections come from the same sample task. A null result from getFieldModels falls back to an
    // empty list, so the preview still renders. Every callback is a no-op, so interacting with the
    // preview changes nothing.
    TaskDetailsScreen(
        task = task,
        sectionModels = task.getFieldModels(
            factory = fieldModelFactory,
            photoTypes = LocalStaticData.photoTypes,
        ) ?: emptyList(),
        containerOptions = LocalStaticData.garbageTypes,
        containerMaterialOptions = LocalStaticData.containerMaterials,
        onBack = {},
        hasBarcodeDetectionButton = { false },
        onOpenBarcodeDetection = {},
        onPhotoTagSelected = {},
        photos = emptyList(),
        photoTypes = LocalStaticData.photoTypes,
        onPhotoClick = {},
        photoErrorFieldIds = emptyList(),
        onLocationChanged = {},
        locationErrors = emptyList(),
        onLocationSelected = {},
        selectedNavigationApp = null,
        onNavigationAppSelected = { _, _ -> },
        photoBitmaps = emptyMap(),
        maxPhotoCount = 99000,
        allContainersModel = mockTaskAllContainersModel,
        isRefreshEnabled = true,
        locationChangeRadiusMeters = null,
        onLocationConfirmed = {},
        mapViewModel = viewModel(),
        bluetoothRfidDevices = emptyList(),
        onSave = {},
        onContainerSelected = { _, _ -> },
        onContainerMaterialSelected = { _, _, _, _ -> },
        selectedContainerMaterials = emptyMap(),
        allContainersAssignedForFlight = false,
        listState = state,
        scannedTags = listOf("23:33:32:82:90", "23:33:32:82:00", "23:33:66:32:82:90"),
    )
}
