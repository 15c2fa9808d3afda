/*
 * Keeps a manually chosen location for the screen in a state flow and reports, from the shared
 * auth info, whether manual setting is allowed. The location is set directly with setLocation or
 * filled from a task's recent photo with updateManualLocation. Both emit on viewModelScope, so the
 * new value arrives asynchronously.
 */
package ru.sollatro.tkoonline.viewmodel

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.db.room.dao.TaskPhotoDao
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.local.location
import ru.sollatro.tkoonline.utils.TrueTimeProvider

class ManualLocationViewModel @Inject constructor(private val authInfoState: StateFlow<AuthInfoEntity?>,
                                                  private val photoDao: TaskPhotoDao): ViewModel() {
    private val _manualLocationFlow: MutableStateFlow<Location?> = MutableStateFlow(null)

    val manualLocationFlow: StateFlow<Location?>
        get() = _manualLocationFlow.asStateFlow()

    /**
     * A null auth entity counts as not allowed.
     */
    val enableManualLocationFlow: Flow<Boolean>
        get() = authInfoState.map { it?.enableToSetManualLotion ?: false }

    fun setLocation(location : Location?){
        viewModelScope.launch {
            _manualLocationFlow.emit(location)
        }
    }

    /**
     * Overwrites any location set by hand, and sets null when no recent photo qualifies.
     */
    fun updateManualLocation(taskId : Long){
        viewModelScope.launch {
            _manualLocationFlow.emit(getLocationFromPhoto(taskId))
        }
    }

    // Location of the earliest recent photo of the task, or null if there is none
    private suspend fun getLocationFromPhoto(taskId : Long) : Location? {
        val currentTime = TrueTimeProvider.ntpTimeMillis()
        // The abs check admits future-dated photos too: with photos 5, 15 and 25 minutes old, the
        // 15-minute one wins.
        val location = photoDao.getFor(taskId)
            .filter { kotlin.math.abs(currentTime - it.creationTime) < photoLocationLifeDate }
            .minByOrNull { it.creationTime }
            ?.location
        return location
    }

    companion object{
        /**
         * 20 minutes, 1,200,000 ms.
         */
        private val photoLocationLifeDate = TimeUnit.MINUTES.toMillis(20)
    }

}
