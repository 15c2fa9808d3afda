/*
 * Finds the largest updatedTime among stored garbage sources, or null when the table is empty.
 */
@file:JvmName("GarbageSourceRepositoryKt")

package ru.sollatro.tkoonline.model.repository

import ru.sollatro.tkoonline.model.db.room.dao.GarbageSourceDao

internal suspend fun GarbageSourceDao.lastUpdateTime(): Long? {
    return getAll().maxByOrNull { it.updatedTime }?.updatedTime
}
