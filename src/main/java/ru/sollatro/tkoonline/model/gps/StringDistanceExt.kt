/*
 * Splits a meter count into whole kilometers and leftover meters for display.
 */
package ru.sollatro.tkoonline.model.gps

private const val METERS_IN_KILOMETER = 1000

/**
 * Форматирование для вывода значения в виде 1 км 500 м
 */
fun Float.asDistanceString(metersLabel: String, kilometersLabel: String): String {
    // The value is truncated first: 1500.7f gives 1 plus kilometersLabel, a space, then 500 plus
    // metersLabel; 2000f drops the meters part; below 1 returns an empty string.
    return this.toInt().let {
        listOfNotNull(
            if (it / METERS_IN_KILOMETER > 0) "${it / METERS_IN_KILOMETER}$kilometersLabel" else null,
            if (it % METERS_IN_KILOMETER > 0) "${it % METERS_IN_KILOMETER}$metersLabel" else null
        ).joinToString(" ")
    }
}

val Int.hasDistancePart: Boolean get() = this > 0
val Float.kiloMetersPart: Int get() = (this / METERS_IN_KILOMETER).toInt()
val Float.metersPart: Int get() = toInt() % METERS_IN_KILOMETER
