/*
 * Caches the active authentication record from the Room DAO in a StateFlow and keeps it in step
 * with writes made through this class. At construction it loads the first active record on the app
 * coroutine scope, so authInfoState reads null until that load finishes. insertOrUpdate publishes
 * the stored entity and setAllAsNotActive clears the state. The two lookup methods query the DAO
 * directly and leave the cached state unchanged.
 */
package ru.sollatro.tkoonline.model.datasource

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.AppCoroutineScope
import ru.sollatro.tkoonline.model.db.room.dao.AuthInfoDao
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.authHeader

@Singleton
class AuthInfoDataSource @Inject constructor(
    private val authInfoDao: AuthInfoDao,
    @AppCoroutineScope scope: CoroutineScope
) {
    private val mutableAuthInfoState: MutableStateFlow<AuthInfoEntity?> = MutableStateFlow(null)
    val authInfoState: StateFlow<AuthInfoEntity?>
        get() = mutableAuthInfoState.asStateFlow()

    init {
        scope.launch {
            mutableAuthInfoState.emit(authInfoDao.getActiveAuthInfo().firstOrNull())
        }
    }

    suspend fun getAuthInfo(authId: Long): AuthInfoEntity? {
        return authInfoDao.getAuthInfo(authId).firstOrNull()
    }

    suspend fun insertOrUpdate(authInfoEntity: AuthInfoEntity): AuthInfoEntity {
        val insertedOrUpdated = authInfoDao.insertOrUpdate(authInfoEntity)
        // Publishes the entity returned by the DAO, not the passed argument.
        mutableAuthInfoState.emit(insertedOrUpdated)
        return insertedOrUpdated
    }

    suspend fun setAllAsNotActive() {
        authInfoDao.setAllAsNotActive()
        // Null tells observers that no authentication is active.
        mutableAuthInfoState.emit(null)
    }

    suspend fun getLastAuthToken(): String? {
        // Null when the DAO returns no record.
        return authInfoDao.getLastAuth().firstOrNull()?.authHeader
    }
}
