/*
 * Supplies route entities to ValueRepository the same way, loading local rows on an IO coroutine
 * at construction. Both downloaded and locally read routes pass through filterRoutes, so routes
 * dated before its cutoff are dropped either way.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.db.room.dao.RouteDao
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.RouteEntity
import ru.sollatro.tkoonline.utils.TrueTimeProvider

@Singleton
class RouteRepository @Inject constructor(
    private val routeDao: RouteDao,
    private val api: IApiProtocol,
    private val authInfoState: StateFlow<AuthInfoEntity?>,
) : ValueRepository<RouteEntity>() {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch { loadLocal() }
    }

    override suspend fun downloadValues(): List<RouteEntity> {
        // The start time is the auth info's creationTime when it is present; with no auth info it
        // falls back to the current NTP-based time.
        val startTime = authInfoState.value?.creationTime ?: TrueTimeProvider.ntpTimeMillis()
        return api.getRouts(startTime).filterRoutes()
    }

    override suspend fun storeValues(values: List<RouteEntity>) {
        routeDao.deleteAll()
        routeDao.insert(values)
    }

    /**
     * The cutoff is computed from the current time at each call, so rows stored earlier are hidden
     * here once they fall outside it.
     */
    override suspend fun getLocalValue() = routeDao.getAll().filterRoutes()
}
