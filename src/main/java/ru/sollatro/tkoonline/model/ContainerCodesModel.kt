package ru.sollatro.tkoonline.model

import javax.inject.Inject

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf

import ru.sollatro.tkoonline.model.datasource.ContainerCodesDataSource
import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity

/**
 * QR codes of one kind of container (type, volume, material) of one task; a free task has no id.
 */
class ContainerCodesModel @Inject constructor(
    private val containerCodesDataSource: ContainerCodesDataSource
) {
    private data class Container(val taskId: Long?, val containerType: Int, val volume: String, val materialId: Long?)

    private val containerFlow = MutableStateFlow<Container?>(null)

    /**
     * Empty until setTaskId names the container.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun getCodesFlow(): Flow<List<ContainerQREntity>> = containerFlow.flatMapLatest { container ->
        container?.run {
            containerCodesDataSource.getCodesFlow(taskId, containerType, volume, materialId)
        } ?: flowOf(emptyList())
    }

    suspend fun setTaskId(taskId: Long?, containerType: Int, volume: String?, materialId: Long?) {
        containerFlow.emit(Container(taskId, containerType, volume.orEmpty(), materialId))
    }

    suspend fun deleteCode(code: ContainerQREntity) {
        containerCodesDataSource.deleteCode(code)
    }

    /**
     * The code is stored for the container set last; without one it is not stored.
     */
    suspend fun addCode(containerId: Long, code: String) {
        val container = containerFlow.value ?: return
        containerCodesDataSource.addCode(
            taskId = container.taskId,
            containerId = containerId,
            containerType = container.containerType,
            code = code,
            volume = container.volume,
            materialId = container.materialId
        )
    }
}
