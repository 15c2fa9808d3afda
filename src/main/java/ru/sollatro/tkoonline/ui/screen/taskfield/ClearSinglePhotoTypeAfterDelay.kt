package ru.sollatro.tkoonline.ui.screen.taskfield

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity
import kotlin.time.Duration.Companion.seconds

/**
 * Очищает значение переданной в функцию переменной через 1 секунду после
 * ее вызова путем присваивания ей значения null.
 *
 * @param photoType Состояние с выбранным типом фото.
 */
private suspend fun clearSinglePhotoTypeAfterDelay(photoType: MutableState<PhotoTypeEntity?>) {
    // If the calling coroutine is cancelled during this one-second wait, the state is never
    // cleared.
    delay(1.seconds)
    photoType.value = null
}
