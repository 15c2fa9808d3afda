/*
 * Supplies photo type entities to ValueRepository. At construction it starts loadLocal on a
 * background IO coroutine, downloadValues fetches the list from the API, storeValues replaces the
 * Room table contents, and getLocalValue reads them back.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.db.room.dao.PhotoTypeDao
import ru.sollatro.tkoonline.model.db.room.entity.PhotoTypeEntity

@Singleton
class PhotoTypesRepository @Inject constructor(
    private val photoTypeDao: PhotoTypeDao,
    private val apiProtocol: IApiProtocol,
) : ValueRepository<PhotoTypeEntity>() {

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        scope.launch { loadLocal() }
    }

    override suspend fun downloadValues() = apiProtocol.getPhotoTypes()

    override suspend fun storeValues(values: List<PhotoTypeEntity>) {
        // Deleting before inserting leaves the table holding exactly the new list, with no rows
        // left from earlier downloads.
        photoTypeDao.deleteAll()
        photoTypeDao.insert(values)
    }

    override suspend fun getLocalValue() = photoTypeDao.getAll()
}
