/*
 * A latitude and longitude pair, compared by value.
 */
package ru.sollatro.tkoonline.model.gps

data class GpsLatLng(val latitude: Double, val longitude: Double)
