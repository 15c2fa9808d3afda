/*
 * Supplies container materials through the ValueRepository contract: downloadValues fetches them
 * from the API, storeValues replaces the whole local table, and getLocalValue reads it back.
 * Construction launches loadLocal on a background IO scope, so the constructor does not wait for
 * it.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.db.room.dao.ContainerMaterialDao
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity

@Singleton
class ContainerMaterialsRepository @Inject constructor(
    private val containerMaterialDao: ContainerMaterialDao,
    private val apiProtocol: IApiProtocol,
) : ValueRepository<ContainerMaterialEntity>() {
    /**
     * SupervisorJob means a failure in one launched child does not cancel the scope itself.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch {
            loadLocal()
        }
    }

    override suspend fun downloadValues(): List<ContainerMaterialEntity> {
        return apiProtocol.getContainerMaterials()
    }

    override suspend fun storeValues(values: List<ContainerMaterialEntity>) {
        // Clearing before upsert makes the table match the download exactly, so rows the server no
        // longer returns do not linger.
        containerMaterialDao.deleteAll()
        containerMaterialDao.upsert(values)
    }

    override suspend fun getLocalValue(): List<ContainerMaterialEntity> {
        return containerMaterialDao.getAll()
    }
}
