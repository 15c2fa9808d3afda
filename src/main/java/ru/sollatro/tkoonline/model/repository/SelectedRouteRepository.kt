/*
 * Keeps the currently chosen route as a StateFlow, built from a route id saved in UserPreferences
 * and the route list from RouteRepository. Two coroutines start at construction. One re-derives
 * the selected route on every emission of the route list. The other clears the selection whenever
 * the auth state is not authorized. selectRoute and resetSelectedRoute write the saved id and
 * publish at once, so the flow changes both from these calls and from the collectors. A separate
 * integer route state is also kept in preferences and is never touched by the flow logic.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.isAuthorized
import ru.sollatro.tkoonline.model.local.ISelectedRoute
import ru.sollatro.tkoonline.model.local.WithoutSelectedRoute
import ru.sollatro.tkoonline.model.local.asSelectedRoute
import ru.sollatro.tkoonline.model.preferences.UserPreferences

@Singleton
class SelectedRouteRepository @Inject constructor(
    private val userPreferences: UserPreferences,
    private val routeRepository: RouteRepository,
    private val authInfoState: StateFlow<AuthInfoEntity?>
) {

    /**
     * The IO dispatcher with a SupervisorJob keeps a failure in one collector from cancelling the
     * other; the scope is never cancelled, so it lives as long as the singleton.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Starts as null, so until the route list first emits, subscribers see no route even if an id
     * is saved.
     */
    private val mutableSelectedRouteFlow = MutableStateFlow<ISelectedRoute?>(null)

    val selectedRouteFlow: StateFlow<ISelectedRoute?>
        get() = mutableSelectedRouteFlow.asStateFlow()

    init {
        scope.launch {
            // Собираем значения списка маршрутов
            routeRepository.valuesFlow.collect { routes ->
                // Если не выбран маршрут, оставляем null
                val selectedRouteId = userPreferences.selectedRouteId
                if (selectedRouteId == null) {
                    mutableSelectedRouteFlow.emit(null)
                } else if (selectedRouteId == -1) {
                    // Если маршруты без назначения, то получим маршрут для задач без маршрута
                    val route = routes?.getRouteForFreeTasks()
                    // The id -1 marks tasks without a route; WithoutSelectedRoute is emitted even
                    // when routes is null, and then it wraps a null route.
                    mutableSelectedRouteFlow.emit(WithoutSelectedRoute(route))
                } else {
                    // Если выбран маршрут, то находим его в списке маршрутов
                    val selectedRoute = routes?.firstOrNull { route ->
                        route.routeListId == selectedRouteId
                    }?.asSelectedRoute()
                    // If the list is null or lacks the id, null is published but the id stays
                    // saved, so a later list that contains it restores the selection.
                    mutableSelectedRouteFlow.emit(selectedRoute)
                }
            }
        }
        scope.launch {
            // Без авторизации выбранный маршрут сбрасывается
            authInfoState.collect {
                // StateFlow replays its current value, so an unauthorized state at startup resets
                // the selection straight away; a null auth value also goes through isAuthorized.
                if (!it.isAuthorized) {
                    resetSelectedRoute()
                }
            }
        }
    }

    /**
     * Stored apart from the route id; resetSelectedRoute leaves it as it is.
     */
    fun getSelectedRouteState(): Int? {
        return userPreferences.selectedRouteState
    }

    fun selectedRouteState(selectedRouteState: Int) {
        userPreferences.selectedRouteState = selectedRouteState
    }

    suspend fun resetSelectedRoute() {
        // The saved id is cleared first, so the next route-list emission also derives null.
        userPreferences.selectedRouteId = null
        mutableSelectedRouteFlow.emit(null)
    }

    suspend fun selectRoute(selectedRoute: ISelectedRoute) {
        // Сохраняем идентификатор выбранного маршрута и сразу публикуем маршрут
        userPreferences.selectedRouteId = selectedRoute.routeListId
        // The passed object is published as given, not looked up in the route list; the list
        // collector replaces it on its next emission.
        mutableSelectedRouteFlow.emit(selectedRoute)
    }
}
