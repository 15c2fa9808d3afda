package ru.sollatro.tkoonline.viewmodel

import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity

internal class AvailableGarbageTypesCombiner {
    // Only the allowed garbage types are kept when the account restricts them
    suspend operator fun invoke(list: List<GarbageTypeEntity>?, entity: AuthInfoEntity?): List<GarbageTypeEntity>? {
        // A null entity or null or empty ids leaves list unchanged; for example, ids [2] over ids
        // 1, 2, 3 keeps only 2.
        return entity?.allowedGarbageTypeIds?.let { ids ->
            if (ids.isNotEmpty()) list?.filter { ids.contains(it.id) } else null
        } ?: list
    }
}
