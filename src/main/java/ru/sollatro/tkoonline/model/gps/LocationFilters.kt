package ru.sollatro.tkoonline.model.gps

import android.location.Location
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

/**
 * Отфильтровывает резкие отклонения по заданным параметрам
 * @param accuracyMeters расстояние между точками, меньше которого не отсеиваем
 * @param maxCount максимум отклонений
 */
fun Flow<out Location?>.filterLocationExceptions(accuracyMeters: Int = 100, maxCount: Int = 2): Flow<Location> {
    val skipped = ArrayList<Location>(maxCount)
    var last: Location? = null
    return flow {
        // The provider's flow holds null until its first fix.
        filterNotNull().collect { location ->
            val lastLocation = last
            val skippedCount = skipped.size
            // A fix farther than accuracyMeters from the last accepted one is held back, and the
            // last fix is repeated in its place, at most maxCount times in a row.
            if (lastLocation != null && (location.distanceTo(lastLocation) > accuracyMeters) && skippedCount < maxCount) {
                skipped.add(location)
                emit(lastLocation)
                return@collect
            }
            // Once maxCount fixes have been held back, the jump counts as real movement: with
            // maxCount 2, the outliers A and B are emitted before the next fix C.
            if (skippedCount == maxCount) {
                skipped.forEach { emit(it) }
            }
            last = location
            // A nearby fix before the cap is reached drops the held-back outliers.
            skipped.clear()
            emit(location)
        }
    }
}
