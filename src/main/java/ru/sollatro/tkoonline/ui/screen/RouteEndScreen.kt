/*
 * Shows the screen for finishing a route. A stateful wrapper collects view model flows and the
 * location flow, builds the callbacks, and hands plain values to a private stateless overload that
 * lays out the fields and the finish button. A photo request goes to the camera route only once a
 * location is known; until then a waiting dialog is shown, and when it reports success the last
 * requested tag is tried again. Continue stores the field values, then saves an end-of-route event
 * with the coordinates and auth info, and only in that save's completion callback resets the route
 * and logs out. A preview drives the stateless overload with mock-backed repositories for each
 * field kind.
 */
package ru.sollatro.tkoonline.ui.screen

import android.location.Location
import androidx.activity.compose.BackHandler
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
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.Json
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.PhotoTag
import ru.sollatro.tkoonline.model.api.local.LocalStaticData
import ru.sollatro.tkoonline.model.api.local.RouteEventType
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldBoolModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldFloatModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldIntModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldPhotosModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskFieldTextModel
import ru.sollatro.tkoonline.model.local.taskfield.TaskPhotoId
import ru.sollatro.tkoonline.model.repository.taskfield.route.RouteFieldBoolRepository
import ru.sollatro.tkoonline.model.repository.taskfield.route.RouteFieldFloatRepository
import ru.sollatro.tkoonline.model.repository.taskfield.route.RouteFieldIntRepository
import ru.sollatro.tkoonline.model.repository.taskfield.route.RouteFieldPhotosRepository
import ru.sollatro.tkoonline.model.repository.taskfield.route.RouteFieldStringRepository
import ru.sollatro.tkoonline.ui.NavRoutes
import ru.sollatro.tkoonline.ui.mock.fields.MockFieldDao
import ru.sollatro.tkoonline.ui.mock.fields.route.MockBoolRouteFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.route.MockFloatRouteFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.route.MockIntRouteFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.route.MockStringRouteFieldPhotoDao
import ru.sollatro.tkoonline.ui.mock.fields.tasks.MockTaskPhotoDao
import ru.sollatro.tkoonline.ui.saver.TaskPhotoIdSaver
import ru.sollatro.tkoonline.ui.screen.taskfield.taskFieldsView
import ru.sollatro.tkoonline.ui.theme.DIALOG_SHADOW
import ru.sollatro.tkoonline.ui.theme.RecycleDriverAppTheme
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.RouteEndViewModel
import ru.sollatro.tkoonline.viewmodel.RouteViewModel

@Composable
fun RouteEndScreen(
    navController: NavController,
    routeEndViewModel: RouteEndViewModel,
    routeViewModel: RouteViewModel,
    authViewModel: AuthViewModel,
    factEventViewModel: FactEventViewModel,
    locationFlow: Flow<Location?>,
    json: Json
) {
    // The initial values set the first frame: false keeps the finish button disabled until the
    // view model emits, an empty list shows the plain prompt instead of fields, and a null route
    // makes the passed routeId fall back to 0.
    val canEndRoute by routeEndViewModel.canEndRoute.collectAsState(false)
    val fields by routeEndViewModel.fieldsModelFlow.collectAsState(emptyList())
    val route by routeEndViewModel.routeFlow.collectAsState(null)
    val authInfo by authViewModel.authorizationInfo.collectAsState()
    val location by locationFlow.collectAsState(null)
    var showLocationWaitingDialog by remember { mutableStateOf(false) }
    // Holds the last requested tag so the waiting dialog can replay it. It is kept with remember,
    // not rememberSaveable, so it lives only as long as this composition.
    var photoTag: PhotoTag? by remember { mutableStateOf(null) }

    // The tag is stored before the location check, so a request made without a location can be
    // replayed later from the dialog.
    val onAddPhoto: (PhotoTag) -> Unit = { tag ->
        logUI("Click AddPhoto [photoTag=$tag]")
        photoTag = tag
        when {
            // Если геолокация не получена
            location == null -> showLocationWaitingDialog = true
            // Открытие экрана с камерой
            else -> {
                // The tag is passed as JSON text in the route. Manual location is flagged only
                // when both coordinates are set. A missing maxDistance becomes Int.MAX_VALUE
                // (2147483647), so no distance limit is applied. isForTaskWithId is false because
                // these photos belong to the route, not to a task.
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
    }

    // If either authInfo or route is still null, the click does nothing. The trailing Unit makes
    // the lambda type () -> Unit.
    val onClickContinue = {
        if (authInfo != null && route != null) {
            // Delegated state properties cannot be smart-cast, so the values are copied into
            // locals with !! right after the null check.
            val authorizationInfo = authInfo!!
            val routeListId = route!!.routeListId
            // Field values are stored before the event is saved.
            routeEndViewModel.storeFields()
            // Coordinates are null when no location has been received yet. The event is still
            // saved in that case.
            factEventViewModel.saveRouteFieldsStatus(
                routeId = routeListId,
                eventType = RouteEventType.EntRoute,
                latitude = location?.latitude,
                longitude = location?.longitude,
                authInfo = authorizationInfo,
            ) {
                // These run only when saveRouteFieldsStatus invokes its callback. If the save
                // never calls back, the user stays on this screen.
                routeViewModel.resetRoute()
                authViewModel.logout()
            }
        }
        Unit
    }

    // Opens the photo viewer by the entity id.
    val onClickPhoto: (TaskPhotoEntity) -> Unit = {
        navController.navigate(NavRoutes.ShowPhoto.route(it.id))
    }

    // Until the route loads, routeId is 0, so photo tags built in the meantime carry 0.
    RouteEndScreen(
        routeId = route?.routeListId ?: 0,
        canStartRoute = canEndRoute,
        onClickContinue = onClickContinue,
        fieldModels = fields,
        onClickPhoto = onClickPhoto,
        photoRequest = onAddPhoto,
        onBackpressure = {
            navController.navigate("tasks") {
                // Popping up to and including the start destination clears the back stack, so
                // "tasks" becomes the only entry. launchSingleTop prevents a second copy of it.
                popUpTo(navController.graph.findStartDestination().id) {
                    inclusive = true
                }
                launchSingleTop = true
            }
        },
    )

    // The overlay is emitted after the screen content, so it draws on top, and its shadow fills
    // the whole screen.
    if (showLocationWaitingDialog) {
        // This logs on every recomposition while the flag is true, not just once.
        logUI("Show LocationWaitingDialog")
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(DIALOG_SHADOW),
            contentAlignment = BiasAlignment(-0.3f, -0.3f)
        ) {
            // On success the stored tag is passed back to onAddPhoto. Location is now non-null, so
            // that call navigates to the camera instead of reopening this dialog.
            LocationInfinityWaitingDialog(
                location = location,
                dismiss = { showLocationWaitingDialog = false },
                locationSuccess = {
                    if (photoTag != null) {
                        onAddPhoto(photoTag!!)
                    }
                }
            )
        }
    }
}

/**
 * Stateless layout. It takes only values and callbacks, which lets the preview render it without
 * view models.
 */
@Composable
private fun RouteEndScreen(
    routeId: Int,
    canStartRoute: Boolean,
    onClickContinue: () -> Unit,
    fieldModels: List<ITaskFieldModel>,
    onClickPhoto: (TaskPhotoEntity) -> Unit,
    photoRequest: (PhotoTag) -> Unit,
    onBackpressure: () -> Unit,
) {
    // Имя добавляемой фотографии
    var selectedTaskPhotoId: TaskPhotoId? by rememberSaveable(stateSaver = TaskPhotoIdSaver) { mutableStateOf(null) }

    // Кнопка назад не работает
    BackHandler(enabled = false, onBack = onBackpressure)
    // Top to bottom: title bar, then either the field list or a prompt, then the finish button.
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        TopMenu(title = "Завершение маршрута", onBackClick = onBackpressure)

        if (fieldModels.isNotEmpty()) {
            // weight(1f) gives the list all the height left over, so the button stays pinned at
            // the bottom however long the list is.
            LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth()) {
                // Tapping add on a photo field builds a TaskPhotoId from the photo type id and the
                // field id. That id is wrapped in a PhotoTag marked RouteEndField for this
                // routeId, with the other positional slots null.
                taskFieldsView(
                    fieldModels = fieldModels,
                    onAddPhotoClick = { photoFieldModel, photoType ->
                        val taskPhotoId =
                            TaskPhotoId(photoTypeId = photoType.id, taskFieldId = photoFieldModel.taskFieldId)
                        selectedTaskPhotoId = taskPhotoId
                        photoRequest(
                            PhotoTag(null, routeId, EntityFieldType.RouteEndField, null, taskPhotoId, null, null, null)
                        )
                    },
                    onClickPhoto = onClickPhoto,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        } else {
            // Shown when the route has no end fields, so only a confirmation question and the
            // button remain.
            Text(
                text = stringResource(R.string.did_you_end_the_route),
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth()
            )
        }

        // The button's enabled state comes from canStartRoute, which the wrapper fills from
        // canEndRoute.
        AppButton(
            style = AppButtonStyle.Green,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 8.dp),
            onClick = onClickContinue,
            enabled = canStartRoute,
        ) {
            Text(text = "Завершить")
        }
    }
}

@Preview
@Composable
private fun RouteEndScreenPreview() {
    // Clicking the button in the preview sets this to false, so the disabled look can be checked
    // interactively.
    var canStartRoute by remember { mutableStateOf(true) }
    // The photos repository uses the same routeId 100 and taskFieldId 100500 as the photos model
    // below, so they refer to the same field.
    val fieldsRepository = remember {
        RouteFieldPhotosRepository(
            photoDao = MockTaskPhotoDao(),
            fieldDao = MockFieldDao(),
            routeId = 100,
            entityType = EntityFieldType.RouteEndField,
            taskFieldId = 100500,
        )
    }
    // One model per field kind (int, float, bool, text, photos). The first four use fieldTypeId 0
    // to 3, so each entry is distinct.
    val fieldModels: List<ITaskFieldModel> = remember {
        listOf(
            TaskFieldIntModel(
                name = "[1] int value",
                repository = RouteFieldIntRepository(
                    dao = MockIntRouteFieldPhotoDao(),
                    fieldDao = MockFieldDao(),
                    routeId = 100,
                    entityType = EntityFieldType.RouteEndField,
                    fieldTypeId = 0,
                    formula = null,
                )
            ),
            TaskFieldFloatModel(
                name = "[2] float value",
                repository = RouteFieldFloatRepository(
                    dao = MockFloatRouteFieldPhotoDao(),
                    fieldDao = MockFieldDao(),
                    routeId = 100,
                    fieldTypeId = 1,
                    entityType = EntityFieldType.RouteEndField,
                    formula = null,
                )
            ),
            TaskFieldBoolModel(
                name = "[3] bool value",
                repository = RouteFieldBoolRepository(
                    dao = MockBoolRouteFieldPhotoDao(),
                    fieldDao = MockFieldDao(),
                    routeId = 100,
                    fieldTypeId = 2,
                    entityType = EntityFieldType.RouteEndField,
                )
            ),
            TaskFieldTextModel(
                name = "[4] text value",
                repository = RouteFieldStringRepository(
                    dao = MockStringRouteFieldPhotoDao(),
                    fieldDao = MockFieldDao(),
                    routeId = 100,
                    fieldTypeId = 3,
                    entityType = EntityFieldType.RouteEndField,
                    formula = null
                )
            ),
            TaskFieldPhotosModel(
                name = "[5] photos",
                repository = fieldsRepository,
                allowedPhotoTypes = LocalStaticData.photoTypes,
                taskFieldId = 100500,
            )
        )
    }

    // The app theme is applied so the preview matches the app's colors and typography.
    RecycleDriverAppTheme {
        RouteEndScreen(
            routeId = 1,
            canStartRoute = canStartRoute,
            onClickContinue = { canStartRoute = false },
            fieldModels = fieldModels,
            onClickPhoto = {},
            photoRequest = {},
            onBackpressure = {},
        )
    }
}
