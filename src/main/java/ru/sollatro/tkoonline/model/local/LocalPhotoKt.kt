package ru.sollatro.tkoonline.model.local

import android.location.Location
import java.io.File
import ru.sollatro.tkoonline.model.db.room.entity.TaskPhotoEntity

inline val LocalPhoto.location
    get() = taskPhotoEntity.location

/**
 * Builds a new Location on every access, copying only latitude and longitude under a fixed
 * provider name.
 */
inline val TaskPhotoEntity.location
    get() = Location("LocalPhoto").also {
        it.latitude = this.latitude
        it.longitude = this.longitude
    }

inline val LocalPhoto.canDelete get() = taskPhotoEntity.canDelete

// A photo bound to an event can be deleted only if its file is missing or empty
inline val TaskPhotoEntity.canDelete
    get() = factEventId == null || !File(file).run { exists() && length() > 0L }
