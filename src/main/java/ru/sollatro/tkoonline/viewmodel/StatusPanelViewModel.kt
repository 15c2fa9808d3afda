/*
 * Exposes the status panel's indicators as flows: authorization info, whether location is
 * permitted, filtered location fixes, connectivity, the count of photos not yet uploaded, the BLE
 * tag message count and the BLE on/off state. Most values are read straight from injected models
 * and repositories through getters, so the view model holds no copy of them. The BLE state is the
 * only value it keeps itself, and it changes only through setBleStatus.
 */
package ru.sollatro.tkoonline.viewmodel

import android.location.Location

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest

import ru.sollatro.tkoonline.model.PermissionsModel
import ru.sollatro.tkoonline.model.connection.IConnectionModel
import ru.sollatro.tkoonline.model.datasource.BleTagRepository
import ru.sollatro.tkoonline.model.datasource.PhotosToLoadDataSource
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.gps.YandexLocationProvider
import ru.sollatro.tkoonline.model.gps.filterLocationExceptions
import ru.sollatro.tkoonline.model.isAllowedLocation

class StatusPanelViewModel @Inject constructor(
    authInfoState: StateFlow<AuthInfoEntity>,
    private val permissionsModel: PermissionsModel,
    private val yandexLocationProvider: YandexLocationProvider,
    private val connectionModel: IConnectionModel,
    private val photosToLoadDataSource: PhotosToLoadDataSource,
    private val bleTagRepository: BleTagRepository,
) : ViewModel() {
    val authInfo: StateFlow<AuthInfoEntity> = authInfoState
    /**
     * Each read of this getter builds a new flow, and the same holds for the other getters that
     * call mapLatest or a filter. mapLatest drops a pending mapping when a newer permission set
     * arrives.
     */
    val isLocationEnabled
        get() = permissionsModel.allowedPermissions.mapLatest { it.isAllowedLocation() }
    val location: Flow<Location>
        get() = yandexLocationProvider.locationsFlow.filterLocationExceptions()
    val connection: StateFlow<Boolean>
        get() = connectionModel.hasConnection
    val photosToUpload: StateFlow<Int>
        get() = photosToLoadDataSource.getNotLoadedPhotosCount()
    /**
     * Emits only the size of each collection the repository emits, not the messages themselves.
     */
    val bleMessagesCountFlow
        get() = bleTagRepository.tagMessageFlow.mapLatest { it.size }
    /**
     * Starts as null, so observers can tell that no BLE state has been reported yet from a
     * reported false.
     */
    private val _isBleEnabledFlow = MutableStateFlow<Boolean?>(null)
    val isBleEnabledFlow: StateFlow<Boolean?>
        get() = _isBleEnabledFlow.asStateFlow()

    /**
     * Emits from a coroutine on the IO dispatcher, so the new value shows up in isBleEnabledFlow
     * after this call returns. Being a StateFlow, a value equal to the current one is not
     * re-emitted.
     */
    fun setBleStatus(isBleEnabled: Boolean?) {
        viewModelScope.launch(Dispatchers.IO) {
            _isBleEnabledFlow.emit(isBleEnabled)
        }
    }
}
