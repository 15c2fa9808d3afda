/*
 * Binder given to bound clients; it starts or stops location listening only when the service's
 * flag shows a change is needed, so repeated calls do nothing.
 */
package ru.sollatro.tkoonline.service

import android.os.Binder

class ModelServiceBinder(private val service: ModelService) : Binder() {

    fun startListenLocation() {
        if (!service.isListenLocations) {
            service.startListenLocations()
        }
    }

    fun stopListenLocation() {
        if (service.isListenLocations) {
            service.stopListenLocations()
        }
    }
}
