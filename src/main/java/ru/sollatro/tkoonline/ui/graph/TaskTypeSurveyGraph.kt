/*
 * Registers this graph's navigation destinations, each through composeDefAnimations with its route
 * pattern and typed arguments. Each destination reads its arguments from the back stack entry,
 * converts them (strings to Long or Double, zero to null), logs the visit and composes one screen.
 * The view models come from the caller and are shared by every destination, so the task held by
 * taskDetailsViewModel also drives the camera and QR destinations. The camera and barcode view
 * models are instead obtained per destination with viewModel(). The camera destination saves the
 * taken photo through the repository in authViewModel's scope, then pops itself off the back
 * stack.
 */
package ru.sollatro.tkoonline.ui.graph

import android.location.Location
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.db.room.entity.authHeader
import ru.sollatro.tkoonline.model.local.containerGroupId
import ru.sollatro.tkoonline.model.repository.GlobalErrorRepository
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository
import ru.sollatro.tkoonline.ui.codes.TaskQRCodesView
import ru.sollatro.tkoonline.ui.screen.DispatchersScreen
import ru.sollatro.tkoonline.ui.screen.FreeTaskDetailsScreen
import ru.sollatro.tkoonline.ui.screen.GarbageSourceDetailsScreen
import ru.sollatro.tkoonline.ui.screen.ImageScreen
import ru.sollatro.tkoonline.ui.screen.PhotoGalleryScreen
import ru.sollatro.tkoonline.ui.screen.TaskDetailsScreen
import ru.sollatro.tkoonline.ui.screen.TaskPhotoWithLogicScreen
import ru.sollatro.tkoonline.ui.screen.WithoutRouteScreen
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.BarcodeAnalyzerViewModel
import ru.sollatro.tkoonline.viewmodel.CameraPreviewViewModel
import ru.sollatro.tkoonline.viewmodel.DispatchersViewModel
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.FreeTaskViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourceDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel
import ru.sollatro.tkoonline.viewmodel.LocationForTaskZonesViewModel
import ru.sollatro.tkoonline.viewmodel.ManualLocationViewModel
import ru.sollatro.tkoonline.viewmodel.MapIconsViewModel
import ru.sollatro.tkoonline.viewmodel.PhoneEventsViewModel
import ru.sollatro.tkoonline.viewmodel.PhotoViewModel
import ru.sollatro.tkoonline.viewmodel.RouteViewModel
import ru.sollatro.tkoonline.viewmodel.TakeCaptureViewModel
import ru.sollatro.tkoonline.viewmodel.TaskDetailsViewModel
import ru.sollatro.tkoonline.viewmodel.TaskQRCodeViewModel
import ru.sollatro.tkoonline.viewmodel.TasksViewModel
import ru.sollatro.tkoonline.viewmodel.UISettingsViewModel
import ru.sollatro.tkoonline.viewmodel.YandexMapPositionViewModel
import ru.sollatro.tkoonline.viewmodel.ZonesViewModel

/**
 * Returns nothing and only adds destinations; all state lives in the passed view models and
 * repositories, so a screen opened here sees whatever an earlier destination left in them.
 */
fun NavGraphBuilder.taskTypeSurveyGraph(
  navController: NavHostController,
  authViewModel: AuthViewModel,
  tasksViewModel: TasksViewModel,
  dispatchersViewModel: DispatchersViewModel,
  phoneEventsViewModel: PhoneEventsViewModel,
  taskDetailsViewModel: TaskDetailsViewModel,
  locationForTaskZonesViewModel: LocationForTaskZonesViewModel,
  freeTaskViewModel: FreeTaskViewModel,
  photoRepository: TaskPhotoRepository,
  factEventViewModel: FactEventViewModel,
  originalLocationFlow: Flow<Location>,
  mapIconsViewModel: MapIconsViewModel,
  mapPositionViewModel: YandexMapPositionViewModel,
  manualLocationViewModel: ManualLocationViewModel,
  json: Json,
  globalErrorRepository: GlobalErrorRepository,
  photoViewModel: PhotoViewModel,
  routeViewModel: RouteViewModel,
  taskQRCodeViewModel: TaskQRCodeViewModel,
  uiSettingsViewModel: UISettingsViewModel,
  garbageSourcesViewModel: GarbageSourcesViewModel,
  garbageSourceDetailsViewModel: GarbageSourceDetailsViewModel,
  takeCaptureViewModel: TakeCaptureViewModel,
  zonesViewModel: ZonesViewModel
) {
  // Both ids are declared as nullable strings, since Navigation's LongType cannot be nullable;
  // this lets either one be left out of the route and arrive as null.
  composeDefAnimations(
    "TaskFreeTypeSelection?garbageSourceId={garbageSourceId}&zoneId={zoneId}",
    listOf(
      navArgument("garbageSourceId") {
        type = NavType.StringType
        nullable = true
        defaultValue = null
      },
      navArgument("zoneId") {
        type = NavType.StringType
        nullable = true
        defaultValue = null
      },
    )
  ) { navBackStackEntry ->
    logUI("Show TaskFreeTypeSelection")
    // toLongOrNull gives null both when the argument is absent and when it is not a number, so
    // "12" becomes 12 and "abc" becomes null.
    val garbageSourceId = navBackStackEntry.arguments?.getString("garbageSourceId")?.toLongOrNull()
    val zoneId = navBackStackEntry.arguments?.getString("zoneId")?.toLongOrNull()
    WithoutRouteScreen(navController, authViewModel, tasksViewModel, freeTaskViewModel, garbageSourceId, zoneId)
  }

  composeDefAnimations("dispatchers") {
    logUI("Show DispatchersScreen")
    DispatchersScreen(navController, dispatchersViewModel, phoneEventsViewModel)
  }

  composeDefAnimations(
    "task?taskId={taskId}", listOf(
      navArgument("taskId") {
        type = NavType.LongType
        // With this default, getLong below still returns a value when taskId is omitted (-1), so
        // taskId is null only if the argument bundle itself is missing.
        defaultValue = -1L
      })
  ) { navBackStackEntry ->
    val taskId = navBackStackEntry.arguments?.getLong("taskId")
    logUI("Show TaskDetailsScreen [taskId=$taskId]]")
    taskId?.let {
      // Only on the first entry of this destination: the saved value outlives recompositions and
      // the camera's visit, so a position set by hand is not replaced on the way back.
      rememberSaveable(taskId) { manualLocationViewModel.updateManualLocation(taskId); taskId }
    }
    // The screen takes no task id; the id from the route is only passed to manualLocationViewModel
    // above.
    TaskDetailsScreen(
      navController,
      taskDetailsViewModel,
      factEventViewModel,
      locationForTaskZonesViewModel,
      originalLocationFlow,
      mapIconsViewModel,
      authViewModel,
      mapPositionViewModel,
      manualLocationViewModel,
      json,
      globalErrorRepository,
      uiSettingsViewModel
    )
  }

  composeDefAnimations(
    "taskFree?taskTypeId={taskTypeId}", listOf(
      navArgument("taskTypeId") {
        type = NavType.IntType
        defaultValue = -1
      })
  ) { navBackStackEntry ->
    logUI("Show TaskFreeDetailsScreen [taskTypeId=${navBackStackEntry.arguments?.getInt("taskTypeId")}]]")
    FreeTaskDetailsScreen(
      navController,
      freeTaskViewModel,
      factEventViewModel,
      zonesViewModel,
      originalLocationFlow,
      authViewModel,
      routeViewModel,
      json,
      globalErrorRepository,
      uiSettingsViewModel
    )
  }

  // Latitude and longitude travel as nullable strings so they can be left out, and maxDistance
  // defaults to Int.MAX_VALUE when the caller sets no limit.
  composeDefAnimations(
    "takePhoto?tag={tag}&latitude={latitude}&longitude={longitude}&isManual={isManual}&maxDistance={maxDistance}&isForTaskWithId={isForTaskWithId}",
    listOf(
      navArgument("tag") {
        type = NavType.StringType
        defaultValue = ""
      },
      navArgument("latitude") {
        type = NavType.StringType
        nullable = true
        defaultValue = null
      },
      navArgument("longitude") {
        type = NavType.StringType
        nullable = true
        defaultValue = null
      },
      navArgument("isManual") {
        type = NavType.BoolType
        defaultValue = false
      },
      navArgument("maxDistance") {
        type = NavType.IntType
        defaultValue = Int.MAX_VALUE
      },
      navArgument("isForTaskWithId") {
        type = NavType.BoolType
        defaultValue = false
      },
    )
  ) { navBackStackEntry ->
    val tag = navBackStackEntry.arguments?.getString("tag")!!
    val latitude = navBackStackEntry.arguments?.getString("latitude")?.toDoubleOrNull()
    val longitude = navBackStackEntry.arguments?.getString("longitude")?.toDoubleOrNull()
    val isManual = navBackStackEntry.arguments?.getBoolean("isManual")
    val maxDistance = navBackStackEntry.arguments?.getInt("maxDistance")
    val isForTaskWithId = navBackStackEntry.arguments?.getBoolean("isForTaskWithId")
    logModel("Starting camera with tag $tag")
    // The camera uses the task currently held by the shared taskDetailsViewModel, not a task named
    // in this route.
    val taskDetailState = taskDetailsViewModel.taskFlow.collectAsState()

    // Stores the taken photo when authorized, otherwise discards the file
    val onPhotoTaked = remember(authViewModel, photoRepository, navController) {
      { photoPath: File, tag: String, location: Location?, distance: Float? ->
        val authInfo = authViewModel.authorizationInfo.value
        val authHeader = authInfo?.authHeader
        if (!authHeader.isNullOrBlank()) {
          // The store runs in authViewModel's scope on the IO dispatcher, so it can finish after
          // this destination is popped; the pop below does not wait for it.
          authViewModel.viewModelScope.launch(Dispatchers.IO) {
            photoRepository.storePhoto(photoPath.absolutePath, tag, location!!, distance, authHeader)
          }
        } else {
          photoPath.delete()
        }
        // The back stack is popped in both branches, so the camera closes whether the file was
        // stored or deleted.
        navController.popBackStack()
        Unit
      }
    }

    // In manual mode the position comes from the route, and both coordinates must be present
    // because of the assertions; for example latitude=10.5 and longitude=20.25 give a fixed
    // Location at those values.
    if (isManual == true) {
      // maxDistance comes from getInt and already carries its Int.MAX_VALUE default, so this
      // fallback only applies when the bundle is missing.
      val distance = maxDistance ?: Int.MAX_VALUE
      val location = taskDetailState.value?.location
      val manualLocation = Location("Restore").apply {
        this.latitude = latitude!!
        this.longitude = longitude!!
      }
      // Called inside a navigation destination, viewModel() is scoped to this back stack entry, so
      // each camera visit gets its own instance.
      val cameraPreviewViewModel = viewModel<CameraPreviewViewModel>()
      TaskPhotoWithLogicScreen(
        navController, tag, onPhotoTaked, location, manualLocation, distance, globalErrorRepository,
        takeCaptureViewModel,
        cameraPreviewViewModel
      )
    } else {
      val distance = maxDistance ?: Int.MAX_VALUE
      // The task-specific location flow is used only when isForTaskWithId is true and a task is
      // loaded; if the task state is still null, the device's originalLocationFlow is used
      // instead.
      val locationFlow = (if (isForTaskWithId == true) {
        taskDetailState.value?.let { locationForTaskZonesViewModel.getLocationsFlowForTask(it.id) }
      } else {
        null
      }) ?: originalLocationFlow
      val location = taskDetailState.value?.location
      val cameraPreviewViewModel = viewModel<CameraPreviewViewModel>()
      TaskPhotoWithLogicScreen(
        navController, tag, onPhotoTaked, location, locationFlow, distance, globalErrorRepository,
        takeCaptureViewModel, cameraPreviewViewModel
      )
    }
  }

  composeDefAnimations(
    "showPhoto?photoId={photoId}", listOf(
      navArgument("photoId") {
        type = NavType.LongType
        defaultValue = 0L
      })
  ) { navBackStackEntry ->
    logUI("Show Photo")
    val photoId = navBackStackEntry.arguments?.getLong("photoId")
    // This runs on every recomposition, not once, and an omitted photoId loads id 0.
    photoViewModel.loadPhoto(photoId!!)
    ImageScreen(navController, photoViewModel)
  }

  composeDefAnimations(
    "showPhotoGallery?photos={photos}&position={position}", listOf(
      navArgument("photos") {
        type = NavType.StringArrayType
        defaultValue = emptyArray<String>()
      },
      navArgument("position") {
        type = NavType.IntType
        defaultValue = 0
      })
  ) { navBackStackEntry ->
    val photos = navBackStackEntry.arguments?.getStringArray("photos")!!
    val position = navBackStackEntry.arguments?.getInt("position") ?: 0
    logUI(
      "Show Gallery photos=${photos} position=${position}",
    )
    PhotoGalleryScreen(navController, photos.toList(), position)
  }

  composeDefAnimations(
    "taskQRScanner?taskId={taskId}&containerType={containerType}&volume={volume}&container_material_id={container_material_id}",
    listOf(
      navArgument("taskId") {
        type = NavType.LongType
        defaultValue = 0L
      },
      navArgument("containerType") {
        type = NavType.IntType
        defaultValue = 0
      },
      navArgument("volume") {
        type = NavType.StringType
        nullable = true
        defaultValue = null
      },
      navArgument("container_material_id") {
        type = NavType.LongType
        defaultValue = 0L
      },
    )
  ) { navBackStackEntry ->
    val taskId = navBackStackEntry.arguments?.getLong("taskId")
    // containerType defaults to 0, so the assertion fails only when the argument bundle is
    // missing.
    val containerType = navBackStackEntry.arguments?.getInt("containerType")!!
    val volume = navBackStackEntry.arguments?.getString("volume")
    val containerMaterialId = navBackStackEntry.arguments?.getLong("container_material_id")?.takeIf { it != 0L }
    logUI("Show TaskQRScanner taskId=${taskId} containerType=$containerType")
    // This is called on every recomposition with the current arguments. taskId falls back to 0
    // when omitted, containerMaterialId (its default 0) to null, as the route was handed it.
    taskQRCodeViewModel.setTaskId(taskId, containerType, volume, containerMaterialId)

    // A positive taskId selects the containers of the open task; 0, the default when omitted, or a
    // negative value selects the free task's containers.
    val state = if (taskId != null && taskId > 0)
      taskDetailsViewModel.taskAllContainersFlow.collectAsState()
    else
      freeTaskViewModel.taskAllContainersFlow.collectAsState()
    // A missing volume is passed as the text "null", since toString on a null String? returns it.
    val containerGroupId = containerGroupId(containerType, volume.toString(), containerMaterialId)
    val value = state.value
    // Both view models are scoped to this back stack entry, so the scanner and its camera preview
    // start fresh on each visit.
    val barcodeAnalyzerViewModel = viewModel<BarcodeAnalyzerViewModel>()
    val cameraPreviewViewModel = viewModel<CameraPreviewViewModel>()
    TaskQRCodesView(navController, taskQRCodeViewModel, containerGroupId, value, barcodeAnalyzerViewModel, cameraPreviewViewModel)
  }

  composeDefAnimations("garbageSourceDetails?garbageSourceId={garbageSourceId}", listOf(
    navArgument("garbageSourceId") {
      type = NavType.LongType
      defaultValue = 0L
    }
  )
  ) { navBackStackEntry ->
    val garbageSourceId = navBackStackEntry.arguments?.getLong("garbageSourceId")!!
    logUI("Show garbage source details [garbageSourceId=$garbageSourceId]")
    GarbageSourceDetailsScreen(
      navController,
      tasksViewModel,
      originalLocationFlow,
      garbageSourcesViewModel,
      mapPositionViewModel,
      garbageSourceDetailsViewModel,
      taskDetailsViewModel
    )
  }
}
