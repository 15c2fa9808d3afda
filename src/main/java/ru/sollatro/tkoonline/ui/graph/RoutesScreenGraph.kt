/*
 * Registers four navigation destinations ("routes", "bleDebug", "routeStart", "routeEND") on a
 * NavGraphBuilder through composeDefAnimations, and each one logs when it is shown before drawing
 * its screen. The view models, location flow and Json are passed in once and handed to the
 * screens, so the start and end screens work on the same route, auth and fact-event state. The
 * "routeStart" destination also watches the selected route and may leave for "tasks" on its own.
 */
package ru.sollatro.tkoonline.ui.graph

import android.location.Location
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import ru.sollatro.tkoonline.log.logUI
import ru.sollatro.tkoonline.model.datasource.CreateRouteKeeper
import ru.sollatro.tkoonline.ui.screen.BleDebugScreen
import ru.sollatro.tkoonline.ui.screen.RouteEndScreen
import ru.sollatro.tkoonline.ui.screen.RouteStartScreen
import ru.sollatro.tkoonline.ui.screen.RoutesScreen
import ru.sollatro.tkoonline.viewmodel.AuthViewModel
import ru.sollatro.tkoonline.viewmodel.BleTagsViewModel
import ru.sollatro.tkoonline.viewmodel.FactEventViewModel
import ru.sollatro.tkoonline.viewmodel.GarbageSourcesViewModel
import ru.sollatro.tkoonline.viewmodel.RouteEndViewModel
import ru.sollatro.tkoonline.viewmodel.RouteStartViewModel
import ru.sollatro.tkoonline.viewmodel.RouteViewModel
import ru.sollatro.tkoonline.viewmodel.RoutesWithTypesViewModel

/**
 * Must be called inside a NavHost builder, and every screen gets the caller's own instances rather
 * than new ones.
 */
fun NavGraphBuilder.routesScreenGraph(
    navController: NavHostController,
    routesWithTypesViewModel: RoutesWithTypesViewModel,
    garbageSourcesViewModel: GarbageSourcesViewModel,
    routeViewModel: RouteViewModel,
    createRouteKeeper: CreateRouteKeeper,
    routeStartViewModel: RouteStartViewModel,
    routeEndViewModel: RouteEndViewModel,
    authViewModel: AuthViewModel,
    factEventViewModel: FactEventViewModel,
    originalLocationFlow: Flow<Location>,
    json: Json,
    bleTagsViewModel: BleTagsViewModel,
) {
    // Other screens navigate by these exact route strings, so renaming one means changing every
    // caller.
    composeDefAnimations("routes") {
        logUI("Show RoutesScreen")
        RoutesScreen(
            navController = navController,
            routesWithTypesViewModel = routesWithTypesViewModel,
            garbageSourcesViewModel = garbageSourcesViewModel,
            routeViewModel = routeViewModel,
            createRouteKeeper = createRouteKeeper,
        )
    }

    composeDefAnimations("bleDebug") {
        logUI("Show BleDebugScreen")
        BleDebugScreen(navController, bleTagsViewModel)
    }

    composeDefAnimations("routeStart") {
        logUI("Show RouteStart")
        // The value starts as null until the flow emits, so the effect below runs once with null
        // and again when the route arrives.
        val selectedRoute by routeStartViewModel.getRouteFlow().collectAsState(null)
        val scope = rememberCoroutineScope()
        // Go straight to the tasks when the route can start or needs no start fields
        LaunchedEffect(selectedRoute) {
            // This job is launched in the composition scope rather than run in the effect's own
            // coroutine, so a change of selectedRoute does not cancel an earlier check, and the
            // job ends only when the destination leaves composition.
            scope.launch(Dispatchers.IO) {
                // first() suspends until the flow emits and then reads only that one value.
                val canStartRoute = routeStartViewModel.getCanStartRouteFlow().first()
                val routeListId = routeViewModel.selectedRoute.value?.routeListId
                // The route list id comes from routeViewModel, and when isKeepScreen() is true the
                // redirect is always skipped.
                if (routeListId != null && !routeStartViewModel.isKeepScreen()) {
                    // A route that has not loaded yet does not allow the redirect on its own; null
                    // startFields count as empty.
                    if (canStartRoute || (selectedRoute != null && selectedRoute?.startFields.orEmpty().isEmpty())) {
                        // Navigation has to run on the main thread, so the code switches back from
                        // IO here.
                        scope.launch(Dispatchers.Main) {
                            navController.navigate("tasks") {
                                // Clear the back stack up to and including the start destination
                                popUpTo(navController.graph.findStartDestination().id) {
                                    // With inclusive set, a start route with no start fields goes
                                    // to "tasks", and Back from there does not return to the start
                                    // screen.
                                    inclusive = true
                                }
                                // Keep a single copy of the destination on top
                                launchSingleTop = true
                            }
                        }
                    }
                }
            }
        }
        // The screen is drawn in any case and stays visible until a redirect happens.
        RouteStartScreen(
            navController = navController,
            viewModel = routeStartViewModel,
            routeViewModel = routeViewModel,
            authViewModel = authViewModel,
            factEventViewModel = factEventViewModel,
            locationFlow = originalLocationFlow,
            json = json
        )
    }

    composeDefAnimations("routeEND") {
        logUI("Show RouteEnt")
        // Gets the same routeViewModel, factEventViewModel and location flow as the start screen,
        // so both see one shared route state.
        RouteEndScreen(
            navController = navController,
            routeEndViewModel = routeEndViewModel,
            routeViewModel = routeViewModel,
            authViewModel = authViewModel,
            factEventViewModel = factEventViewModel,
            locationFlow = originalLocationFlow,
            json = json
        )
    }
}
