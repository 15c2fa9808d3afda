/*
 * Keeps locally stored garbage sources in step with the server and publishes the stored list
 * through valuesFlow. An update runs only when the current auth info enables garbage sources; it
 * refreshes source types first, then fetches sources using the latest stored updatedTime, upserts
 * them and emits the whole table. valuesFlow starts as an empty list and changes only after a
 * fully successful update.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceDao
import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity
import ru.sollatro.tkoonline.model.db.room.entity.GarbageSourceEntity

@Singleton
class GarbageSourceRepository @Inject constructor(
    private val garbageSourceTypesRepository: GarbageSourceTypesRepository,
    private val garbageSourceDao: GarbageSourceDao,
    private val apiProtocol: IApiProtocol,
    private val authInfoState: StateFlow<AuthInfoEntity?>,
) {
    private val mutableValuesFlow = MutableStateFlow<List<GarbageSourceEntity>>(listOf())
    val valuesFlow: StateFlow<List<GarbageSourceEntity>>
        get() = mutableValuesFlow.asStateFlow()

    /**
     * Get all values from database without update
     */
    suspend fun getGarbageSources(): List<GarbageSourceEntity> {
        return garbageSourceDao.getAll()
    }

    /**
     * Download garbage source updates from server.
     * When data was downloaded it will be emitted to [mutableValuesFlow].
     * Any failure stops the update silently.
     */
    suspend fun downloadGarbageSourceUpdates() {
        // A null auth state counts as disabled, because the check requires exactly true.
        if (authInfoState.value?.garbageSourcesEnable != true) { return }
        // A failed type refresh ends the update before any source is fetched.
        runCatching { garbageSourceTypesRepository.refresh() }
            .onFailure { return }
        runCatching {
            // On an empty table this is null, and that null is passed to getGarbageSources as it
            // is.
            val sourcesUpdateTime = garbageSourceDao.lastUpdateTime()
            val sources = apiProtocol.getGarbageSources(sourcesUpdateTime)
            garbageSourceDao.upsert(sources)
            // Emits the re-read table rather than the downloaded batch, so collectors see the
            // merged list.
            mutableValuesFlow.emit(getGarbageSources())
        }.onFailure { return }
    }
}
