package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.NavigationApp
import ru.sollatro.tkoonline.model.PhotoTag
import ru.sollatro.tkoonline.model.TaskAllContainersModel
import ru.sollatro.tkoonline.model.db.room.entity.ContainerTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import ru.sollatro.tkoonline.model.db.room.entity.distanceMultiplier
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.model.local.LocalTask
import ru.sollatro.tkoonline.model.local.TaskContainerGroup
import ru.sollatro.tkoonline.model.local.getLocation
import ru.sollatro.tkoonline.model.local.isTerminated
import ru.sollatro.tkoonline.model.local.taskfield.RequiredTaskField
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldPhotosModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskPhotoId

private fun showTerminatedExitDialog(state: MutableState<Boolean>) = state.value

private fun setShowTerminatedExitDialog(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

private fun showExitDialog(state: MutableState<Boolean>) = state.value

private fun setShowExitDialog(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

private fun requiredFields(state: MutableState<List<RequiredTaskField>>) = state.value

private fun requiredFieldsForCancel(state: MutableState<List<RequiredTaskField>>) = state.value

private fun showNoLocationDialog(state: MutableState<Boolean>) = state.value

private fun setShowNoLocationDialog(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

private fun selectedPhotoId(state: MutableState<TaskPhotoId?>) = state.value

private fun showTooLargeDistanceDialog(state: MutableState<Boolean>) = state.value

private fun setShowTooLargeDistanceDialog(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

private fun showVolumeDialog(state: MutableState<Boolean>) = state.value

private fun setShowVolumeDialog(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

private fun showLocationPickerDialog(state: MutableState<Boolean>) = state.value

private fun setShowLocationPickerDialog(state: MutableState<Boolean>, flag: Boolean) {
    state.value = flag
}

private fun onSetDistanceInfo(
    userLocation: Location?,
    pickedLocation: Location?,
    task: LocalTask,
    noLocationDialogState: MutableState<Boolean>,
    maxDistance: Int,
    tooLargeDistanceDialogState: MutableState<Boolean>,
): (Int, (Location, Boolean) -> Unit) -> Unit = { distanceMultiplier, onSuccess ->
    if (userLocation == null && pickedLocation == null) {
        setShowNoLocationDialog(noLocationDialogState, true)
    } else {
        var resultLocation: Location? = userLocation
        if (pickedLocation == null) {
            if (userLocation != null) {
                // A picked location skips this check. A distance equal to the limit also counts as
                // too far. With maxDistance 100 and multiplier 3 the limit is 300 m. If the
                // product overflows to a negative Int, coerceIn turns it into 0, and every
                // distance fails.
                val distance = userLocation.distanceTo(task.location)
                // the allowed distance is scaled by the photo type multiplier
                if (!(distance < (maxDistance * distanceMultiplier).coerceIn(0, Int.MAX_VALUE))) {
                    logUI(
                        "Show tooLargeDistanceMessage. TaskLocation[${task.location.latitude}, " +
                            "${task.location.longitude}, ${task.location.time}], " +
                            "UserLocation[${userLocation.latitude}, ${userLocation.longitude}, " +
                            "${userLocation.time}], Distance=$distance"
                    )
                    setShowTooLargeDistanceDialog(tooLargeDistanceDialogState, true)
                    resultLocation = null
                }
            } else {
                resultLocation = null
            }
        } else {
            resultLocation = pickedLocation
        }
        // onSuccess runs only when a location passed. Without a location the no-location dialog is
        // shown, and when the user is too far the distance dialog is shown instead.
        if (resultLocation != null) {
            // the flag tells whether a picked location was used
            onSuccess(resultLocation, pickedLocation != null)
        }
    }
}

/**
 * A task with changes gets one of two dialogs, depending on whether its status is terminated. Only
 * a task without changes closes at once. hasChanges may be evaluated twice.
 */
private fun onBack(
    task: LocalTask,
    hasChanges: () -> Boolean,
    onClose: () -> Unit,
    exitDialogState: MutableState<Boolean>,
    terminatedExitDialogState: MutableState<Boolean>,
): () -> Unit = {
    if (!task.status.isTerminated() && hasChanges()) {
        setShowExitDialog(exitDialogState, true)
    } else if (hasChanges()) {
        setShowTerminatedExitDialog(terminatedExitDialogState, true)
    } else {
        onClose()
    }
}

/**
 * The volume callback is null when the volume is not editable.
 */
private fun taskDetailsContent(
    task: LocalTask,
    containerGroups: Map<TaskContainerGroup, List<TaskDetailContainerModel>>,
    currentContainerTypes: List<ContainerTypeEntity>,
    onShowBigPhoto: (LocalPhoto) -> Unit,
    requiredFieldsState: State<List<RequiredTaskField>>?,
    cachedPhotos: List<LocalPhoto>,
    uncommittedPhotos: List<PhotoTag>,
    isVolumeEditable: Boolean,
    commitPhotoTag: (PhotoTag, Boolean) -> Unit,
    removePhotoTag: (PhotoTag, LocalPhoto, Boolean, Int) -> Unit,
    garbageTypes: Collection<GarbageTypeEntity>,
    photoTypes: List<PhotoTypeEntity>,
    setDistanceInfo: (Int, (Location, Boolean) -> Unit) -> Unit,
    selectedPhotoIdState: MutableState<TaskPhotoId?>,
    onAddPhoto: (PhotoTag) -> Unit,
    maxDistance: Int,
    openNavigationApp: (NavigationApp, Location) -> Unit,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    errorMessage: String,
    volumeDialogState: MutableState<Boolean>,
    model: TaskAllContainersModel,
): LazyListScope.() -> Unit = {
    taskDetails(
        task,
        containerGroups,
        currentContainerTypes,
        onSelectPhotoType(photoTypes, setDistanceInfo, selectedPhotoIdState, onAddPhoto, task, maxDistance),
        onShowBigPhoto,
        onNavigate(openNavigationApp, scope, snackbarHostState, errorMessage),
        requiredFieldsState?.value ?: emptyList(),
        cachedPhotos,
        uncommittedPhotos,
        if (isVolumeEditable) {
            { setShowVolumeDialog(volumeDialogState, true) }
        } else null,
        commitPhotoTag,
        removePhotoTag,
        onLoadGroup(scope, model),
        garbageTypes,
    )
}

/**
 * The selected photo id is stored before the location check, so the picker callbacks can read it
 * later. An unknown photo type uses a multiplier of 1.
 */
private fun onSelectPhotoType(
    photoTypes: List<PhotoTypeEntity>,
    setDistanceInfo: (Int, (Location, Boolean) -> Unit) -> Unit,
    selectedPhotoIdState: MutableState<TaskPhotoId?>,
    onAddPhoto: (PhotoTag) -> Unit,
    task: LocalTask,
    maxDistance: Int,
): (TaskFieldPhotosModel, PhotoTypeEntity) -> Unit = { taskFieldPhotosModel, photoTypeEntity ->
    val id = TaskPhotoId(photoTypeEntity.id, taskFieldPhotosModel.taskFieldId)
    setSelectedPhotoId(selectedPhotoIdState, id)
    val entity = photoTypes.firstOrNull { it.id == id.photoTypeId }
    setDistanceInfo(
        entity?.distanceMultiplier ?: 1,
        onPhotoLocationReady(onAddPhoto, task, id, maxDistance)
    )
}

/**
 * A picked location lifts the distance limit to Int.MAX_VALUE and stores its coordinates. A device
 * location keeps maxDistance and leaves the coordinates null.
 */
private fun onPhotoLocationReady(
    onAddPhoto: (PhotoTag) -> Unit,
    task: LocalTask,
    photoId: TaskPhotoId,
    maxDistance: Int,
): (Location, Boolean) -> Unit = { photoLocation, isPicked ->
    onAddPhoto(
        PhotoTag(
            task.id,
            null,
            null,
            task.taskTypeId,
            photoId,
            if (isPicked) Int.MAX_VALUE else maxDistance,
            if (isPicked) photoLocation.latitude else null,
            if (isPicked) photoLocation.longitude else null
        )
    )
}

private fun onNavigate(
    openNavigationApp: (NavigationApp, Location) -> Unit,
    scope: CoroutineScope,
    snackbarHostState: SnackbarHostState,
    errorMessage: String,
): (NavigationApp, Location) -> Unit = { navigationApp, location ->
    try {
        // Any Throwable from opening the app is caught, so a missing navigation app shows a
        // snackbar instead of crashing.
        openNavigationApp(navigationApp, location)
    } catch (e: Throwable) {
        logModel(e)
        // showSnackbar suspends, so it runs in the given scope.
        scope.launch {
            snackbarHostState.showSnackbar(errorMessage)
        }
    }
}

private fun onLoadGroup(
    scope: CoroutineScope,
    model: TaskAllContainersModel,
): (TaskContainerGroup, Int) -> Unit = { group, index ->
    scope.launch(Dispatchers.IO) {
        model.loadGroup(group, index)
    }
}

private fun onComplete(
    requiredFields: List<RequiredTaskField>,
    userLocation: Location?,
    pickedLocation: Location?,
    photos: List<LocalPhoto>,
    onComplete: (Location) -> Unit,
    requiredFieldsState: MutableState<List<RequiredTaskField>>,
): () -> Unit = {
    logUI("Click Complete button")
    if (requiredFields.any { !it.hasValue }) {
        // show the fields that still have no value
        setShowRequiredFields(requiredFieldsState, requiredFields)
    } else {
        // The fallback order is device location, then picked location, then the first photo's
        // location. If none exists, the click does nothing.
        val location = userLocation ?: pickedLocation ?: photos.firstOrNull()?.getLocation()
        if (location != null) {
            onComplete(location)
        }
    }
}

private fun onCancel(
    requiredFields: List<RequiredTaskField>,
    userLocation: Location?,
    pickedLocation: Location?,
    photos: List<LocalPhoto>,
    onCancel: (Location) -> Unit,
    requiredFieldsState: MutableState<List<RequiredTaskField>>,
): () -> Unit = {
    logUI("Click Cancel button")
    if (requiredFields.any { !it.hasValue }) {
        // show the fields that still have no value
        setShowRequiredFieldsForCancel(requiredFieldsState, requiredFields)
    } else {
        // Same fallback order as in onComplete. Without any location the cancel is silently
        // dropped.
        val location = userLocation ?: pickedLocation ?: photos.firstOrNull()?.getLocation()
        if (location != null) {
            onCancel(location)
        }
    }
}

/**
 * Needs a photo id chosen earlier through onSelectPhotoType, otherwise the !! below throws. The
 * picked location always gets an unlimited distance.
 */
private fun onLocationPickedAsTaskLocation(
    onLocationPicked: (Location) -> Unit,
    onAddPhoto: (PhotoTag) -> Unit,
    task: LocalTask,
    selectedPhotoIdState: MutableState<TaskPhotoId?>,
): (Location) -> Unit = { newLocation ->
    onLocationPicked(newLocation)
    val photoId = selectedPhotoId(selectedPhotoIdState)
    onAddPhoto(
        PhotoTag(
            task.id,
            null,
            null,
            task.taskTypeId,
            photoId!!,
            Int.MAX_VALUE,
            newLocation.latitude,
            newLocation.longitude
        )
    )
}

/**
 * Needs a photo id chosen earlier through onSelectPhotoType, otherwise the !! below throws.
 */
private fun onLocationPickedAsTempTaskLocation(
    onLocationPicked: (Location) -> Unit,
    onAddPhoto: (PhotoTag) -> Unit,
    task: LocalTask,
    selectedPhotoIdState: MutableState<TaskPhotoId?>,
): (Location) -> Unit = { newLocation ->
    onLocationPicked(newLocation)
    val photoId = selectedPhotoId(selectedPhotoIdState)
    onAddPhoto(
        PhotoTag(
            task.id,
            null,
            null,
            task.taskTypeId,
            photoId!!,
            Int.MAX_VALUE,
            newLocation.latitude,
            newLocation.longitude
        )
    )
}

private fun onVolumeConfirmed(
    scope: CoroutineScope,
    model: TaskAllContainersModel,
    volumeDialogState: MutableState<Boolean>,
): (GarbageTypeEntity, String, Long?) -> Unit = { garbageType, volume, containerId ->
    scope.launch {
        // The dialog closes right away, without waiting for setVolume to finish.
        model.setVolume(garbageType, volume, containerId)
    }
    setShowVolumeDialog(volumeDialogState, false)
}
