/*
 * Keeps the end-of-route field models for the currently selected route and reports whether the
 * route may be ended. A coroutine started at construction watches the selected route, rebuilds the
 * field models into a state flow and then deletes that route's stored end-field values and photos.
 * The required subset of those models is derived from the route's requiredEndFieldIds, and their
 * value flows are merged into one boolean. The screen writes values through the models and then
 * calls storeFields to persist them.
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
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.transformLatest
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.FieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.BoolRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.FloatRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.IntRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.SelectorRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.StringRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.local.SelectedRoute
import ru.sollatro.tkoonline.model.local.WithoutSelectedRoute
import ru.sollatro.tkoonline.model.local.getEndFieldModels
import ru.sollatro.tkoonline.model.local.taskfield.ITaskFieldModel
import ru.sollatro.tkoonline.model.local.taskfield.RouteFieldModelFactory
import ru.sollatro.tkoonline.model.repository.PhotoTypesRepository
import ru.sollatro.tkoonline.model.repository.SelectedRouteRepository
import ru.sollatro.tkoonline.model.repository.taskfield.route.RouteFieldRepositoryFactory

class RouteEndViewModel @Inject constructor(
    private val selectedRouteRepository: SelectedRouteRepository,

    private val photoTypesRepository: PhotoTypesRepository,

    fieldDao: FieldDao,

    private val taskPhotoDao: TaskPhotoDao,

    private val boolTaskFieldDao: BoolRouteFieldDao,

    private val intTaskFieldDao: IntRouteFieldDao,

    private val floatTaskFieldDao: FloatRouteFieldDao,

    private val stringTaskFieldDao: StringRouteFieldDao,

    private val selectorTaskFieldDao: SelectorRouteFieldDao
) : ViewModel() {

    /**
     * The repository factory gets the same DAO instances that removeFields later clears, so models
     * and deletion work on the same tables.
     */
    private val routeFieldRepositoryFactory = RouteFieldRepositoryFactory(
        boolTaskFieldDao,
        intTaskFieldDao,
        floatTaskFieldDao,
        stringTaskFieldDao,
        selectorTaskFieldDao,
        taskPhotoDao,
        fieldDao
    )

    private val routeFieldModelFactory = RouteFieldModelFactory(routeFieldRepositoryFactory)

    /**
     * Starts empty, so until the first route is processed the required list is empty and
     * canEndRoute reports true.
     */
    private val _fieldsModelFlow = MutableStateFlow(emptyList<ITaskFieldModel>())

    /**
     * The getter builds a new combined flow on each access. The route argument only triggers
     * recomputation, and the ids are read from routeFlow.value; for fields 1, 2, 3 with required
     * ids [2], only field 2 is kept.
     */
    private val requiredFieldsModelFlow
        get() = combine(_fieldsModelFlow, routeFlow) { fieldsModel, _ ->
            val requiredEndFieldIds = routeFlow.value?.requiredEndFieldIds ?: emptyList()
            fieldsModel.filter { fieldModel -> fieldModel.taskFieldId in requiredEndFieldIds }
        }

    // True when there are no required fields or every required field has a value
    @OptIn(ExperimentalCoroutinesApi::class)
    val canEndRoute: Flow<Boolean>
        get() = requiredFieldsModelFlow.transformLatest { list ->
            if (list.isEmpty()) {
                emit(true)
            } else {
                // transformLatest cancels the previous inner combine when the required list
                // changes; for two required fields with values true and false this emits false.
                emitAll(combine(list.map { it.hasValueFlow }) { it.all { value -> value } })
            }
        }

    init {
        // The IO dispatcher is used because removeFields runs the DAO deletions inside this
        // coroutine.
        viewModelScope.launch(Dispatchers.IO) {
            // routeFlow is a getter with no backing field, so using it here before its declaration
            // is valid.
            routeFlow.distinctUntilChangedBy { it }.collect { route ->
                _fieldsModelFlow.emit(
                    when (route) {
                        is WithoutSelectedRoute -> route.routeEntity?.let { getFieldsModelFor(it) } ?: emptyList()
                        is SelectedRoute -> getFieldsModelFor(route.routeEntity)
                        else -> emptyList()
                    }
                )
                // A null route still clears the models above but has no routeListId, so nothing is
                // deleted.
                route ?: return@collect
                removeFields(route.routeListId)
            }
        }
    }

    val routeFlow
        get() = selectedRouteRepository.selectedRouteFlow

    val fieldsModelFlow
        get() = _fieldsModelFlow.asStateFlow()

    /**
     * Photo types are read once from the current value, so types that arrive later do not rebuild
     * these models; null becomes an empty list.
     */
    private fun getFieldsModelFor(routeEntity: RouteEntity) = routeEntity.getEndFieldModels(
        routeFieldModelFactory,
        photoTypesRepository.valuesFlow.value ?: emptyList()
    )

    /**
     * Deletes only RouteEndField rows for the given route list id, photos first and then each
     * value type in turn.
     */
    private suspend fun removeFields(routeId: Int) {
        taskPhotoDao.removeForRoute(routeId, EntityFieldType.RouteEndField)
        boolTaskFieldDao.removeForRoute(routeId, EntityFieldType.RouteEndField)
        intTaskFieldDao.removeForRoute(routeId, EntityFieldType.RouteEndField)
        floatTaskFieldDao.removeForRoute(routeId, EntityFieldType.RouteEndField)
        stringTaskFieldDao.removeForRoute(routeId, EntityFieldType.RouteEndField)
        selectorTaskFieldDao.removeForRoute(routeId, EntityFieldType.RouteEndField)
    }

    /**
     * Launched without being awaited; each model of the list current at launch time persists its
     * own value.
     */
    fun storeFields() {
        viewModelScope.launch(Dispatchers.IO) {
            _fieldsModelFlow.value.forEach { it.store() }
        }
    }
}
