/*
 * Pairs each location from a supplied flow with the latest GNSS satellite status reported by a
 * LocationManager callback. bindTo calls unbind first, so the callback is registered with only one
 * manager at a time. It then registers the callback and maps the locations. The callback writes
 * the status into a field that the mapping reads, so each pair carries the most recent status, or
 * null before the first report.
 */
package ru.sollatro.tkoonline.model.gps

import android.location.GnssStatus
import android.location.Location
import android.location.LocationManager
import android.os.Build
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GPSLocationProvider {
    private val gnssStatusCallback = object : GnssStatus.Callback() {
        override fun onSatelliteStatusChanged(status: GnssStatus) {
            super.onSatelliteStatusChanged(status)
            lastGnssStatus = status
        }
    }

    private var lastGnssStatus: GnssStatus? = null

    private var locationManager: LocationManager? = null
    private var listenLocationJob: Job? = null

    fun bindTo(
        locationManager: LocationManager,
        locationsFlow: Flow<Location>,
        executor: Executor = Executors.newSingleThreadExecutor()
    ): Flow<Pair<Location?, GnssStatus?>> {
        unbind()
        this.locationManager = locationManager
        // From API 30 the executor overload runs callbacks on that executor. Below it, the
        // executor argument is not used.
        if (Build.VERSION.SDK_INT >= 30) {
            locationManager.registerGnssStatusCallback(executor, gnssStatusCallback)
        } else {
            locationManager.registerGnssStatusCallback(gnssStatusCallback)
        }
        // Status updates do not emit anything by themselves. They only change what the next
        // location is paired with.
        return locationsFlow.map { Pair(it, lastGnssStatus) }
    }

    fun unbind() {
        stopListening()
        locationManager?.unregisterGnssStatusCallback(gnssStatusCallback)
        locationManager = null
    }

    private fun stopListening() {
        listenLocationJob?.cancel()
        listenLocationJob = null
    }
}
