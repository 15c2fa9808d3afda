package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.ZoneWithoutRouteEntity

/**
 * Площадка
 */
data class ZoneWithDistance(val zoneEntity: ZoneWithoutRouteEntity,
                            /**
                             * Расстояние до площадки
                             */
                            val distanceToZone: Int? = null)
