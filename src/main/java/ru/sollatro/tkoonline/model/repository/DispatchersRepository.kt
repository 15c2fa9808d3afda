/*
 * Backs dispatchers with a ValueRepository: API entries are kept only if their phone passes
 * isValidPhone, then replace every stored row, and deleteAll lets callers clear the table
 * directly.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.db.room.dao.DispatcherDao
import ru.sollatro.tkoonline.model.db.room.entity.DispatcherEntity
import ru.sollatro.tkoonline.viewmodel.isValidPhone

@Singleton
class DispatchersRepository @Inject constructor(
    private val dispatcherDao: DispatcherDao,
    private val apiProtocol: IApiProtocol
) : ValueRepository<DispatcherEntity>() {

    override suspend fun downloadValues(): List<DispatcherEntity> {
        // Filtering happens before storeValues, so an entry with a rejected phone never reaches
        // the database.
        return apiProtocol.getDispatchers().filter { it.phone.isValidPhone() }
    }

    override suspend fun storeValues(values: List<DispatcherEntity>) {
        dispatcherDao.deleteAll()
        dispatcherDao.insert(values)
    }

    override suspend fun getLocalValue(): List<DispatcherEntity> {
        return dispatcherDao.getAll()
    }

    suspend fun deleteAll() {
        dispatcherDao.deleteAll()
    }
}
