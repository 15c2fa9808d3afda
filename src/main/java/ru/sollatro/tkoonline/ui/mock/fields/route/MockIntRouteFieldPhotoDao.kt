/*
 * Implements IntRouteFieldDao without storage, keeping one empty state flow that answers every
 * query regardless of route, entity type, field type or event id.
 */
package ru.sollatro.tkoonline.ui.mock.fields.route

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.IntRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldIntEntity

class MockIntRouteFieldPhotoDao : IntRouteFieldDao {
	private val _fields = MutableStateFlow<List<TaskFieldIntEntity>>(emptyList())

	override fun getFieldFlow(
		routeId: Int,
		entityType: EntityFieldType,
		fieldTypeId: Int
	): Flow<List<TaskFieldIntEntity>> {
		return _fields
	}

	override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldIntEntity>> {
		return _fields
	}

	override fun getField(
		routeId: Int,
		entityType: EntityFieldType,
		fieldTypeId: Int
	): List<TaskFieldIntEntity> {
		return _fields.value
	}

	override suspend fun getField(fieldTypeId: Int): List<TaskFieldIntEntity> {
		return _fields.value
	}

	override fun getFieldForEvent(eventId: Long): List<TaskFieldIntEntity> {
		// The event id is not used to filter; the whole list is returned, and it stays empty
		// because nothing in this class writes to it.
		return _fields.value
	}

	override fun getFieldForTask(
		routeId: Int,
		entityType: EntityFieldType
	): List<TaskFieldIntEntity> {
		return _fields.value
	}

	/**
	 * Completes without touching the list, so no update is visible to later reads or to flow
	 * collectors.
	 */
	override suspend fun updateFields(routeId: Int, factEventId: Long) {
	}

	override suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType) {
	}
}
