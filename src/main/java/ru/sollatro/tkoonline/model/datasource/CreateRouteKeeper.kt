/*
 * Creates a route through the API and keeps the outcome in three state flows: progress flag, last
 * error and last created route. Each call first raises the flag and clears error and result. On
 * success it stores the route locally and refreshes the repository. Any failure is recorded
 * instead of thrown, and the flag drops again in every case.
 */
package ru.sollatro.tkoonline.model.datasource

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow

import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.db.room.dao.RouteDao
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.model.repository.RouteRepository

@Singleton
class CreateRouteKeeper @Inject constructor(
    private val routeRepository: RouteRepository,
    private val routeDao: RouteDao,
    private val api: IApiProtocol
) {
    private val mutableCreatedValueFlow = MutableStateFlow<RouteEntity?>(null)
    private val mutableInProgressFlow = MutableStateFlow(false)
    private val mutableErrorFlow = MutableStateFlow<Throwable?>(null)

    suspend fun createRoute(date: Long): RouteEntity? {
        mutableInProgressFlow.emit(true)
        mutableErrorFlow.emit(null)
        mutableCreatedValueFlow.emit(null)
        try {
            // A null reply from the API throws here and ends in the catch below, so the caller
            // gets null and the error flow holds the exception.
            val createdRoute = api.createRoute("", date, null)!!
            routeDao.insert(listOf(createdRoute))
            routeRepository.refresh()
            mutableCreatedValueFlow.emit(createdRoute)
            return createdRoute
        }
        catch (e: Throwable) {
            mutableErrorFlow.emit(e)
            return null
        }
        finally {
            mutableInProgressFlow.emit(false)
        }
    }
}
