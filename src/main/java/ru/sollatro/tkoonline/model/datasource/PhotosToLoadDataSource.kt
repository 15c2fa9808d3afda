/*
 * Counts task photos not yet uploaded and publishes the count as a StateFlow. Each
 * updateNotLoadedPhotos call cancels any count still running and launches a new one on an IO scope
 * owned by this object. The published value stays 0 until the first query finishes.
 */
package ru.sollatro.tkoonline.model.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

/***
 * Время жизни зависит от класса, который содержит Job
 * */
class PhotosToLoadDataSource(private val taskPhotoDao: TaskPhotoDao) {
    private var job: Job? = null
    /**
     * SupervisorJob keeps one failed count from cancelling the whole scope, so later updates can
     * still launch.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val mutableNotLoadedPhotosCount = MutableStateFlow(0)

    private val notLoadedPhotosCount = mutableNotLoadedPhotosCount.asStateFlow()

    fun getNotLoadedPhotosCount(): StateFlow<Int> = notLoadedPhotosCount


    fun updateNotLoadedPhotos() {
        logModel("updateNotLoadedPhotos")
        cancelUpdate()
        job = scope.launch {
            val countNotLoadedPhotos = getNotLoadedPhotos().size
            logModel("count of not uploaded photos is $countNotLoadedPhotos")
            mutableNotLoadedPhotosCount.emit(countNotLoadedPhotos)
        }
    }

    private fun cancelUpdate() {
        job?.cancel()
        job = null
    }

    suspend fun getNotLoadedPhotos(): List<TaskPhotoEntity> = taskPhotoDao.getNotLoadedPhotos()
}
