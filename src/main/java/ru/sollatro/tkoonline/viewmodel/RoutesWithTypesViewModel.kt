/*
 * Feeds a route list screen from six repositories of routes and reference data. refresh reloads
 * all six in turn on the IO dispatcher. routes turns the route repository's values into day groups
 * via groupByDate, and error merges the six error flows. inProgress is true while any repository
 * reports work in progress. Six collectors started in init, one per repository progress flow,
 * recompute that combined flag whenever any one of them emits.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.repository.ContainerMaterialsRepository
import ru.sollatro.tkoonline.model.repository.GarbageTypesRepository
import ru.sollatro.tkoonline.model.repository.LandfillsRepository
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository
import ru.sollatro.tkoonline.model.repository.RouteRepository
import ru.sollatro.tkoonline.model.repository.TaskTypesRepository
import ru.sollatro.tkoonline.utils.TrueTimeProvider
import ru.sollatro.tkoonline.utils.cutOffTime
import ru.sollatro.tkoonline.utils.isLateToday
import ru.sollatro.tkoonline.utils.ntpTodayBegin
import ru.sollatro.tkoonline.utils.ntpYesterdayBegin

class RoutesWithTypesViewModel @Inject constructor(
    private val taskTypesRepository: TaskTypesRepository,
    private val garbageTypesRepository: GarbageTypesRepository,
    private val containerMaterialsRepository: ContainerMaterialsRepository,
    private val landfillsRepository: LandfillsRepository,
    private val photoTypesRepository: PhotoTypesRepository,
    private val routeRepository: RouteRepository,
) : ViewModel() {
    /**
     * mapLatest drops a grouping still running when a newer list arrives. A null list becomes an
     * empty list without being grouped, so in that case no empty group for today is added.
     */
    val routes: Flow<List<Pair<Long, List<RouteEntity>>>> =
        routeRepository.valuesFlow.mapLatest { it?.let { list -> list.groupByDate() } ?: emptyList() }
    /**
     * Combined busy flag, false until a collector in init first emits.
     */
    private val mutableInProgress = MutableStateFlow(false)
    val inProgress: StateFlow<Boolean>
        get() = mutableInProgress.asStateFlow()
    /**
     * Emits errors from whichever repository reports one, in arrival order, with no record of
     * which repository it came from.
     */
    val error: Flow<Throwable?> = merge(
        taskTypesRepository.errorFlow,
        garbageTypesRepository.errorFlow,
        containerMaterialsRepository.errorFlow,
        landfillsRepository.errorFlow,
        photoTypesRepository.errorFlow,
        routeRepository.errorFlow
    )

    init {
        viewModelScope.launch {
            // Each collector ignores the emitted value and reads the current value of all six
            // flows, so the result is the same whichever flow triggered it. Example: with task
            // types true and routes true, task types turning false still emits true; only when
            // routes also turns false does false follow.
            taskTypesRepository.inProgressFlow.collect {
                mutableInProgress.emit(
                    taskTypesRepository.inProgressFlow.value ||
                            garbageTypesRepository.inProgressFlow.value ||
                            containerMaterialsRepository.inProgressFlow.value ||
                            landfillsRepository.inProgressFlow.value ||
                            photoTypesRepository.inProgressFlow.value ||
                            routeRepository.inProgressFlow.value
                )
            }
        }
        viewModelScope.launch {
            garbageTypesRepository.inProgressFlow.collect {
                mutableInProgress.emit(
                    taskTypesRepository.inProgressFlow.value ||
                            garbageTypesRepository.inProgressFlow.value ||
                            containerMaterialsRepository.inProgressFlow.value ||
                            landfillsRepository.inProgressFlow.value ||
                            photoTypesRepository.inProgressFlow.value ||
                            routeRepository.inProgressFlow.value
                )
            }
        }
        viewModelScope.launch {
            containerMaterialsRepository.inProgressFlow.collect {
                mutableInProgress.emit(
                    taskTypesRepository.inProgressFlow.value ||
                            garbageTypesRepository.inProgressFlow.value ||
                            containerMaterialsRepository.inProgressFlow.value ||
                            landfillsRepository.inProgressFlow.value ||
                            photoTypesRepository.inProgressFlow.value ||
                            routeRepository.inProgressFlow.value
                )
            }
        }
        viewModelScope.launch {
            landfillsRepository.inProgressFlow.collect {
                mutableInProgress.emit(
                    taskTypesRepository.inProgressFlow.value ||
                            garbageTypesRepository.inProgressFlow.value ||
                            containerMaterialsRepository.inProgressFlow.value ||
                            landfillsRepository.inProgressFlow.value ||
                            photoTypesRepository.inProgressFlow.value ||
                            routeRepository.inProgressFlow.value
                )
            }
        }
        viewModelScope.launch {
            photoTypesRepository.inProgressFlow.collect {
                mutableInProgress.emit(
                    taskTypesRepository.inProgressFlow.value ||
                            garbageTypesRepository.inProgressFlow.value ||
                            containerMaterialsRepository.inProgressFlow.value ||
                            landfillsRepository.inProgressFlow.value ||
                            photoTypesRepository.inProgressFlow.value ||
                            routeRepository.inProgressFlow.value
                )
            }
        }
        viewModelScope.launch {
            // Last of the six collectors; adding a repository needs both a new collector here and
            // a new term in every OR expression above.
            routeRepository.inProgressFlow.collect {
                mutableInProgress.emit(
                    taskTypesRepository.inProgressFlow.value ||
                            garbageTypesRepository.inProgressFlow.value ||
                            containerMaterialsRepository.inProgressFlow.value ||
                            landfillsRepository.inProgressFlow.value ||
                            photoTypesRepository.inProgressFlow.value ||
                            routeRepository.inProgressFlow.value
                )
            }
        }
    }

    /**
     * The refreshes run one after another in a single coroutine, so each starts only after the
     * previous one returns, and if one throws, the ones after it do not run.
     */
    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            taskTypesRepository.refresh()
            garbageTypesRepository.refresh()
            containerMaterialsRepository.refresh()
            landfillsRepository.refresh()
            photoTypesRepository.refresh()
            routeRepository.refresh()
        }
    }
}

/**
 * Groups routes by the day key from cutOffTime and sorts each group by date. It adds an empty
 * group for today, and for yesterday when isLateToday holds for the current NTP time, then orders
 * groups by day ascending. Example: routes on an earlier day D at 10:00 and 08:00 give (D, [08:00,
 * 10:00]) followed by (today, []).
 */
fun List<RouteEntity>.groupByDate(): List<Pair<Long, List<RouteEntity>>> {
    return mapNotNull {
        val date = it.date.cutOffTime()
        date to it
    }.groupBy(
        keySelector = { it.first },
        valueTransform = { it.second }
    ).mapNotNull {
        // Within a day, routes are ordered by their full date, earliest first.
        val routeList = it.value.sortedBy { five -> five.date }
        it.key to routeList
    }.run {
        // today is always present, even without routes
        val todayBegin = ntpTodayBegin()
        // Matched by exact equality, so this depends on cutOffTime and ntpTodayBegin giving the
        // same value for the same day; otherwise a second group for today would appear.
        val today = firstOrNull { it.first == todayBegin }
        // plus appends to the end of a new list; the final sortedBy puts the added group back in
        // day order.
        if (today == null) this.plus(todayBegin to emptyList()) else this
    }.run {
        // late in the day yesterday is kept as well
        if (TrueTimeProvider.ntpTimeMillis().isLateToday()) {
            // Checked only late in the day, so earlier in the day yesterday appears only if it has
            // routes.
            val yesterdayBegin = ntpYesterdayBegin()
            val yesterday = firstOrNull { it.first == yesterdayBegin }
            if (yesterday == null) this.plus(yesterdayBegin to emptyList()) else this
        } else this
    }.sortedBy { it.first }
}
