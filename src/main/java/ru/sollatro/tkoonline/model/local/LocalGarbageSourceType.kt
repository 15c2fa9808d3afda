/*
 * Pairs a garbage source type entity with whether it is currently selected.
 */
package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourcesTypeEntity

data class LocalGarbageSourceType(
    val garbageSourcesTypeEntity: GarbageSourcesTypeEntity,
    val isSelected: Boolean
)
