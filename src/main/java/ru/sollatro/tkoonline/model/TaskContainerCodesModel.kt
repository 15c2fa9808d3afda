/*
 * Exposes the container codes for whichever task id was set last. Each setTaskId call replaces the
 * source flow that codesFlow follows. Collectors see codes only for the current id.
 */
package ru.sollatro.tkoonline.model

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest

import ru.sollatro.tkoonline.model.datasource.ContainerCodesDataSource
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity

class TaskContainerCodesModel @Inject constructor(
    private val containerCodesDataSource: ContainerCodesDataSource
) {
    /**
     * Starts at null, so codesFlow asks the data source for codes with a null id until setTaskId
     * is called. Being a StateFlow, it skips an id equal to the current one, so the inner flow is
     * not restarted.
     */
    private val _taskIdFlow = MutableStateFlow<Long?>(null)
    /**
     * flatMapLatest cancels the previous data source flow whenever a new id arrives.
     */
    val codesFlow: Flow<List<ContainerQREntity>> = _taskIdFlow.flatMapLatest {
        containerCodesDataSource.getCodesFlow(it)
    }

    suspend fun setTaskId(taskId: Long?) {
        _taskIdFlow.emit(taskId)
    }
}
