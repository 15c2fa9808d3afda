/*
 * Narrows a garbage type list to the IDs allowed in the auth info, and returns the list unchanged
 * when no restriction applies.
 */
package ru.sollatro.tkoonline.viewmodel

import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageTypeEntity

internal fun filterAvailableGarbageTypes(list: List<GarbageTypeEntity>?, entity: AuthInfoEntity?): List<GarbageTypeEntity>? {
    val allowedGarbageTypeIds = entity?.allowedGarbageTypeIds
    return when {
        // A null entity or a null or empty ID list means no restriction.
        allowedGarbageTypeIds.isNullOrEmpty() -> list
        else -> list?.filter { garbageType -> allowedGarbageTypeIds.any { garbageType.id == it } }
    }
}
