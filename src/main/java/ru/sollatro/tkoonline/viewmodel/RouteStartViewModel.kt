/*
 * Turns the selected route into the state of a route-start form. A coroutine in init watches the
 * repository's route flow and, on each new route, resets the keep-screen flag and rebuilds the
 * field models for that route's entity. The models come from a factory built on the injected DAOs.
 * Callers observe getFieldsModelFlow and getCanStartRouteFlow, then call storeFields to write
 * every current model.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.BoolRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.FloatRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.IntRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.SelectorRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.StringRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.local.ISelectedRoute
import ru.sollatro.tkoonline.model.local.SelectedRoute
import ru.sollatro.tkoonline.model.local.WithoutSelectedRoute
import ru.sollatro.tkoonline.model.local.getStartFieldModels
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RouteFieldModelFactory
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository
import ru.sollatro.tkoonline.model.repository.SelectedRouteRepository
import ru.sollatro.tkoonline.model.repository.taskfield.route.RouteFieldRepositoryFactory

class RouteStartViewModel @Inject constructor(
    private val selectedRouteRepository: SelectedRouteRepository,
    private val photoTypesRepository: PhotoTypesRepository,
    fieldDao: FieldDao,
    taskPhotoDao: TaskPhotoDao,
    boolTaskFieldDao: BoolRouteFieldDao,
    intTaskFieldDao: IntRouteFieldDao,
    floatTaskFieldDao: FloatRouteFieldDao,
    stringTaskFieldDao: StringRouteFieldDao,
    selectorTaskFieldDao: SelectorRouteFieldDao
) : ViewModel() {

    /**
     * Replaced as a whole on each route change, never edited in place; until the first route
     * arrives it holds an empty list.
     */
    private val _fieldsModelFlow: MutableStateFlow<List<ITaskFieldModel>> =
        MutableStateFlow(listOf())

    private val routeFieldRepositoryFactory = RouteFieldRepositoryFactory(
        boolTaskFieldDao, intTaskFieldDao, floatTaskFieldDao,
        stringTaskFieldDao, selectorTaskFieldDao,
        taskPhotoDao, fieldDao
    )

    private val routeFieldModelFactory = RouteFieldModelFactory(
        routeFieldRepositoryFactory
    )

    private val _isKeepScreen = MutableStateFlow(false)

    fun isKeepScreen(): Boolean = _isKeepScreen.value

    fun setIsKeepScreen(value: Boolean) {
        _isKeepScreen.value = value
    }

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher for the ViewModel's lifetime. Each route value that
            // differs from the previous one rebuilds the models.
            getRouteFlow().distinctUntilChangedBy { it }
                .collect { route: ISelectedRoute? ->
                    setIsKeepScreen(false)
                    // A WithoutSelectedRoute can still carry a route entity, and its fields are
                    // shown then. A null route, or a missing entity, gives an empty list.
                    _fieldsModelFlow.emit(
                        when (route) {

                            is SelectedRoute -> getFieldsModelFor(route.routeEntity)

                            is WithoutSelectedRoute -> route.routeEntity
                                ?.let { getFieldsModelFor(it) }
                                ?: listOf()

                            else -> listOf()
                        }
                    )
                }
        }
    }

    fun getRouteFlow(): StateFlow<ISelectedRoute?> = selectedRouteRepository.selectedRouteFlow

    fun getFieldsModelFlow(): StateFlow<List<ITaskFieldModel>> = _fieldsModelFlow.asStateFlow()

    // The required ids are taken from the route flow's current value, not from the combined one
    private fun getRequiredFieldsModelFlow(): Flow<List<ITaskFieldModel>> =
        _fieldsModelFlow.combine(getRouteFlow()) { fieldsModels, _ ->
            val requiredFieldsIds = getRouteFlow().value?.requiredStartFieldIds ?: listOf()
            // Example: with required ids [3, 5] and models for ids 3 and 4, only model 3 is kept.
            // Id 5 has no model, so it is dropped rather than counted as unfilled.
            fieldsModels.filter { requiredFieldsIds.contains(it.taskFieldId) }
        }

    /**
     * flatMapLatest cancels the previous combine whenever the required list changes. combine emits
     * only after every hasValueFlow has emitted, and it yields true only when all of them are
     * true: [true, false] gives false.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getCanStartRouteFlow(): Flow<Boolean> = getRequiredFieldsModelFlow()
        .flatMapLatest { fieldsModels ->

            if (fieldsModels.isEmpty()) {
                // With no required fields to check, starting is allowed at once.
                flow { emit(true) }

            } else fieldsModels
                .map { model -> model.hasValueFlow }
                .let { combine(it) { hasAny -> !hasAny.any { !it } } }
        }

    /**
     * The keep-screen flag is cleared synchronously, while the writes run later on IO.
     */
    fun storeFields() {
        setIsKeepScreen(false)
        viewModelScope.launch(Dispatchers.IO) {
            // Reads the list at the moment the coroutine runs, so a route change just before it
            // may store the newer route's models.
            _fieldsModelFlow.value.forEach { model ->
                model.store()
            }
        }
    }

    /**
     * Uses whatever photo types the repository holds right now; if none are loaded yet, an empty
     * list is passed and the models are not rebuilt when types arrive later.
     */
    private fun getFieldsModelFor(request: RouteEntity): List<ITaskFieldModel> =
        request.getStartFieldModels(
            routeFieldModelFactory,
            photoTypesRepository.valuesFlow.value ?: listOf()
        )
}
