/*
 * Stores an odometer reading's meters, converted to Long, with its location as a race record in
 * the service's location data source.
 */
package ru.sollatro.tkoonline.service

import ru.sollatro.tkoonline.model.gps.OdometerValue

suspend fun recordOdometer(value: OdometerValue, service: ModelService) {
    service.locationDataSource.addRace(value.meters.toLong(), value.location)
}
