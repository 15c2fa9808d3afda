/*
 * Loads one photo by id into a state flow the screen observes and passes deletions to the
 * repository, each call running as a coroutine in viewModelScope on the IO dispatcher.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.local.LocalPhoto
import ru.sollatro.tkoonline.model.repository.TaskPhotoRepository

class PhotoViewModel @Inject constructor(
    private val photosRepository: TaskPhotoRepository
) :
    ViewModel() {

    /**
     * Starts as null until the first load finishes; each later loadPhoto replaces the held value.
     */
    private val mutablePhoto = MutableStateFlow<LocalPhoto?>(null)
    val photo: StateFlow<LocalPhoto?>
        get() = mutablePhoto.asStateFlow()

    fun loadPhoto(photoId: Long) {
        viewModelScope.launch(Dispatchers.IO) {
            val photo = photosRepository.getPhoto(photoId)
            mutablePhoto.emit(photo)
        }
    }

    /**
     * Leaves photo unchanged; only the repository is asked to delete the given photo.
     */
    fun deletePhoto(localPhoto: LocalPhoto) {
        viewModelScope.launch(Dispatchers.IO) {
            photosRepository.deletePhoto(localPhoto)
        }
    }
}
