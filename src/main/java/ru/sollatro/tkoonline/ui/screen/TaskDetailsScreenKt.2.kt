package ru.sollatro.tkoonline.ui.screen

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.viewmodel.compose.viewModel
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.local.getFieldModels

// Preview of the task screen for a VIP task. It gathers the task data and the
// placeholder callbacks, then shows TaskDetailsScreen with them.
@Preview
@Composable
private fun TaskVipDetailsScreenPreview() {
    // The same task feeds both getFieldModels and the screen, so the field models match the task
    // being shown.
    val task = LocalStaticData.localVipTask
    // remember keeps this scroll state across recompositions; it is handed to the screen as
    // listState.
    val state = rememberLazyListState()
    // getFieldModels may return null; orEmpty turns that into an empty list, because the screen
    // takes a list rather than a nullable value.
    val fieldModels = getFieldModels(task, getFieldModelFactory(), LocalStaticData.photoTypes).orEmpty()
    TaskDetailsScreen(
        task = task,
        fieldModels = fieldModels,
        garbageTypes = LocalStaticData.garbageTypes,
        containerMaterials = LocalStaticData.containerMaterials,
        hasActiveConnection = { false },
        onRefreshAutoAction = { },
        onClose = { },
        onTaskPhotoTagClick = { _ -> },
        attachedPhotos = emptyList(),
        selectedPhotoTypes = LocalStaticData.photoTypes,
        onTaskPhotoSelected = { _ -> },
        garbageTypesMissingRequiredFields = emptyList(),
        onGarbageTypeSelected = { _ -> },
        containerMaterialsMissingRequiredFields = emptyList(),
        paymentPrepareData = null,
        onNavigationAppSelected = { _, _ -> },
        photosByContainerId = emptyMap(),
        activeLocationRadiusMeters = 99000,
        allContainersData = getMockTaskAllContainersModel(),
        isNcmk = true,
        wallet = null,
        onLocationChanged = { _ -> },
        viewModel = viewModel(),
        mapPositionViewModelItems = emptyList(),
        onMapUpdateClick = { },
        onRequestGarbageWeight = { _ -> },
        onSelectStorageId = { _, _ -> },
        onSelectContainerMaterial = { _, _, _, _ -> },
        photoBitmapCache = emptyMap(),
        isVipContainer = true,
        listState = state,
        scannedBluetoothDeviceMacAddressList = listOf(
            "23:33:32:82:90",
            "23:33:32:82:00",
            "23:33:66:32:82:90"
        ),
    )
}
