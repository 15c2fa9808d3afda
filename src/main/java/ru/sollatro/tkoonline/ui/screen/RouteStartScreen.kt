/*
 * Shows the start fields of a route and lets them be filled in before the route begins. The public
 * composable gathers state from the view models and the location flow and builds the two actions
 * the layout needs. Adding a photo needs a location fix; without one it opens a waiting dialog
 * that retries. Starting needs both the auth info and a route list id. The private overload only
 * lays out the title bar, the field list and the start button, and passes every event to those
 * callbacks.
 */
package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.PhotoTag
import ru.sollatro.tkoonline.model.api.local.RouteEventType
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskPhotoId
import ru.sollatro.tkoonline.ui.NavRoutes
import ru.sollatro.tkoonline.ui.screen.taskfield.taskFieldsView
import ru.sollatro.tkoonline.ui.theme.DIALOG_SHADOW
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.RouteStartViewModel
import ru.sollatro.tkoonline.viewmodel.RouteViewModel

/**
 * The start fields of the selected route (from RouteFieldModelFactory, through the view model).
 * Starting stores them, sends the route-start event and opens the tasks.
 */
@Composable
fun RouteStartScreen(
    navController: NavController,
    viewModel: RouteStartViewModel,
    routeViewModel: RouteViewModel,
    authViewModel: AuthViewModel,
    factEventViewModel: FactEventViewModel,
    locationFlow: Flow<Location?>,
    json: Json
) {
    // Each call builds a new flow, so it is built once here rather than on every recomposition.
    val canStartRoute by remember(viewModel) { viewModel.getCanStartRouteFlow() }.collectAsState(false)
    val fields by viewModel.getFieldsModelFlow().collectAsState()
    val route by viewModel.getRouteFlow().collectAsState()
    val authInfo by authViewModel.authorizationInfo.collectAsState()
    // Null until the first fix arrives, and photos cannot be requested until then.
    val location by locationFlow.collectAsState(null)
    var showLocationWaitingDialog by remember { mutableStateOf(false) }
    // Keeps the last requested tag, so that the waiting dialog can retry that same request once a
    // fix appears.
    var photoTag: PhotoTag? by remember { mutableStateOf(null) }

    // Manual coordinates count only when both are set: a tag with a manual latitude of 55.7 and no
    // manual longitude opens the photo screen with isManualLocation false. A missing maxDistance
    // is sent as Int.MAX_VALUE.
    val onAddPhoto: (PhotoTag) -> Unit = { tag ->
        logUI("Click AddPhoto [photoTag=$tag]")
        photoTag = tag
        if (location == null) {
            showLocationWaitingDialog = true
        } else {
            // The photo screen returns here, so the redirect to the tasks must wait.
            viewModel.setIsKeepScreen(true)
            navController.navigate(
                NavRoutes.TakePhoto.route(
                    tag = json.encodeToString(tag),
                    latitude = tag.manualLatitude,
                    longitude = tag.manualLongitude,
                    isManualLocation = tag.manualLatitude != null && tag.manualLongitude != null,
                    maxDistance = tag.maxDistance ?: Int.MAX_VALUE,
                    isForTaskWithId = false,
                )
            )
        }
    }

    // Does nothing until both the auth info and the route's list id have loaded.
    val onClickContinue = {
        val authorizationInfo = authInfo
        val routeListId = route?.routeListId
        if (authorizationInfo != null && routeListId != null) {
            logUI("Click StartRoute [routeListId=$routeListId]")
            viewModel.storeFields()
            // Unlike photos, the start event does not wait for a fix: without one, it goes with
            // null coordinates.
            factEventViewModel.saveRouteFieldsStatus(
                routeId = routeListId,
                eventType = RouteEventType.StartRoute,
                latitude = location?.latitude,
                longitude = location?.longitude,
                authInfo = authorizationInfo,
            ) {
                // State 1 lets the next start go straight to the tasks of this route.
                routeViewModel.selectedRouteRepository.selectedRouteState(1)
                // The callback may run off the main thread, and NavController must be used on the
                // main thread, so navigation switches to Main.
                withContext(Dispatchers.Main) {
                    navController.navigate("tasks") {
                        // Pops everything up to and including the start destination, so back from
                        // the tasks does not return to this screen or to anything before it.
                        popUpTo(navController.graph.findStartDestination().id) {
                            inclusive = true
                        }
                        // Keeps a second tasks entry off the stack if tasks is already on top.
                        launchSingleTop = true
                    }
                }
            }
        }
        Unit
    }

    // routeId is 0 while the route is still loading, so photo tags built at that point carry route
    // 0.
    RouteStartScreen(
        routeId = route?.routeListId ?: 0,
        canStartRoute = canStartRoute,
        onClickContinue = onClickContinue,
        fieldModels = fields,
        onClickPhoto = { navController.navigate(NavRoutes.ShowPhoto.route(it.id)) },
        photoRequest = onAddPhoto,
        onBackpressure = {
            // Back to the route list, where another route can be picked.
            routeViewModel.resetRoute()
            navController.popBackStack()
        },
    )

    // The dialog is drawn over a shadowed screen, and a bias of -0.3 on both axes places it
    // slightly left of and above centre.
    if (showLocationWaitingDialog) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DIALOG_SHADOW),
            contentAlignment = BiasAlignment(-0.3f, -0.3f)
        ) {
            // locationSuccess repeats the saved request through onAddPhoto, which opens the photo
            // screen if a location is there by then and otherwise shows this dialog again.
            LocationInfinityWaitingDialog(
                location = location,
                dismiss = { showLocationWaitingDialog = false },
                locationSuccess = { photoTag?.let(onAddPhoto) }
            )
        }
    }
}

/**
 * Stateless layout: it holds no state of its own and hands every action to its callbacks.
 */
@Composable
private fun RouteStartScreen(
    routeId: Int,
    canStartRoute: Boolean,
    onClickContinue: () -> Unit,
    fieldModels: List<ITaskFieldModel>,
    onClickPhoto: (TaskPhotoEntity) -> Unit,
    photoRequest: (PhotoTag) -> Unit,
    onBackpressure: () -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        TopMenu(title = stringResource(R.string.route_start_title), onBackClick = onBackpressure)

        // weight(1f) gives the list the height left over after the title bar and button, so the
        // button stays visible at the bottom.
        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // Each photo request from a field becomes a PhotoTag for a route start field of this
            // route, carrying the photo type id and the task field id, with all other slots null.
            taskFieldsView(
                fieldModels = fieldModels,
                onAddPhotoClick = { photoFieldModel, photoType ->
                    val taskPhotoId =
                        TaskPhotoId(photoTypeId = photoType.id, taskFieldId = photoFieldModel.taskFieldId)
                    photoRequest(
                        PhotoTag(null, routeId, EntityFieldType.RouteStartField, null, taskPhotoId, null, null, null)
                    )
                },
                onClickPhoto = onClickPhoto,
                modifier = Modifier.fillMaxWidth(),
            )
        }

        // Enabled once every required start field has a value.
        AppButton(
            style = AppButtonStyle.Green,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            onClick = onClickContinue,
            enabled = canStartRoute,
        ) {
            Text(text = stringResource(R.string.start_route))
        }
    }
}
