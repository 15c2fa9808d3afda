/*
 * Reads and writes stored geolocation points and track races through two Room DAOs. Every new row
 * is tagged with the current user's id, read from the injected auth state at call time. With no
 * valid id, the add methods store nothing and return null. Rows are removed one at a time or by a
 * time cutoff, and a race is matched to a location by that location's time and user id.
 */
package ru.sollatro.tkoonline.model.datasource

import android.location.Location

import java.text.DateFormat.SHORT
import java.text.SimpleDateFormat
import java.util.Date

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.StateFlow

import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.asLocationEntity
import ru.sollatro.tkoonline.model.db.room.dao.LocationDao
import ru.sollatro.tkoonline.model.db.room.dao.TrackRaceDao
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.LocationEntity
import ru.sollatro.tkoonline.model.db.room.entity.TrackRaceEntity

/***
 * Datasource для работы только с базой данной геолокации
 * */
@Singleton
internal class LocationDataSource @Inject constructor(
    private val authInfoState: StateFlow<AuthInfoEntity?>,
    private val locationDao: LocationDao,
    private val trackRaceDao: TrackRaceDao
) {
    fun getLocations(limit: Int): List<LocationEntity> {
        return locationDao.getLocations(limit = limit)
    }

    fun addLocation(location: Location, satellitesCount: Int): LocationEntity? =
        authBlock({ authId ->
            val locationEntity = location.asLocationEntity(
                satellitesCount = satellitesCount,
                authId = authId
            )
            locationDao.upsert(locationEntity)

            // The formatted date is used only in the log line below; the SHORT style gives a
            // locale-dependent date and time.
            val formattedDate = SimpleDateFormat.getDateTimeInstance(SHORT, SHORT)
                .format((Date(locationEntity.timeMillis)))
            logModel("Store location (${locationEntity.latitude}, ${locationEntity.longitude}, " +
                    " $formattedDate), satellitesCount = $satellitesCount")
            return@authBlock locationEntity
        }, { return@authBlock null })

    fun addRace(raceMeters: Long, location: Location): TrackRaceEntity? =
        authBlock({ authId ->
            val trackRaceEntity = TrackRaceEntity(
                raceMeters = raceMeters,
                detectionTimeMillis = location.time,
                authId = authId,
                latitude = location.latitude,
                longitude = location.longitude
            )
                .apply {
                    // The id returned by insert is written back into the entity, so the caller
                    // gets the key of the stored row.
                    id = trackRaceDao.insert(this)
                }
            logModel("Store race [${trackRaceEntity.raceMeters}m in " +
                    "(${trackRaceEntity.latitude}, ${trackRaceEntity.longitude})]")
            return@authBlock trackRaceEntity
        }, { return@authBlock null })

    fun removeLocation(location: LocationEntity) {
        locationDao.delete(location)
    }

    fun removeLocationsBefore(expiredTime: Long) {
        locationDao.deleteAllBefore(expiredTime = expiredTime)
    }

    fun removeRacesBefore(timeBefore: Long) {
        trackRaceDao.deleteAllBefore(expiredTime = timeBefore)
    }

    /**
     * Only the first row the DAO returns is used; the result is null when it returns none.
     */
    fun getRaceForLocation(locationEntity: LocationEntity): TrackRaceEntity? {
        return trackRaceDao.getNearestRace(
            time = locationEntity.timeMillis,
            authId = locationEntity.authId
        ).firstOrNull()
    }

    /**
     * Runs block with the current user id only when the id is present and above zero, so a missing
     * auth info or an id of 0 both go to failedBlock. The id is read once per call, so a sign-out
     * after that point is not seen by block.
     */
    private fun <T> authBlock(block: (Long) -> T, failedBlock: () -> T): T {
        val authId = authInfoState.value?.id
        return if (authId != null && authId > 0) {
            block.invoke(authId)
        } else {
            failedBlock.invoke()
        }
    }
}
