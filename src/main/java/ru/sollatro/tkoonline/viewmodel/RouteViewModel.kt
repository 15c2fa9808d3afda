/*
 * Exposes the repository's selected route to the screen and forwards changes to it: selectRoute
 * converts a route entity with asSelectedRoute before passing it on, and resetRoute asks the
 * repository to reset the selection, both on the IO dispatcher in viewModelScope.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.local.ISelectedRoute
import ru.sollatro.tkoonline.model.local.asSelectedRoute
import ru.sollatro.tkoonline.model.repository.SelectedRouteRepository

class RouteViewModel @Inject constructor(val selectedRouteRepository: SelectedRouteRepository) :
    ViewModel() {

    /**
     * Taken from the repository once at construction, so updates made by the repository arrive
     * through this same flow.
     */
    val selectedRoute: StateFlow<ISelectedRoute?> = selectedRouteRepository.selectedRouteFlow

    fun selectRoute(routeEntity: RouteEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val route = routeEntity.asSelectedRoute()
            selectedRouteRepository.selectRoute(route)
        }
    }


    fun resetRoute() {
        viewModelScope.launch(Dispatchers.IO) {
            selectedRouteRepository.resetSelectedRoute()
        }
    }
}
