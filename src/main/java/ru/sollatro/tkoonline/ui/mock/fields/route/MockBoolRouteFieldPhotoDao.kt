/*
 * Implements BoolRouteFieldDao without a database. Every query ignores its route, entity type,
 * field type or event arguments and is answered from one private state flow that starts as an
 * empty list and is never written here, so reads yield empty lists and the write methods do
 * nothing.
 */
package ru.sollatro.tkoonline.ui.mock.fields.route

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.BoolRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldBoolEntity

class MockBoolRouteFieldPhotoDao : BoolRouteFieldDao {
	/**
	 * Shared backing list for both the flow queries and the snapshot reads; because it is private
	 * and never assigned, its value stays the initial empty list.
	 */
	private val _fields = MutableStateFlow<List<TaskFieldBoolEntity>>(emptyList())

	override fun getFieldFlow(
		routeId: Int,
		entityType: EntityFieldType,
		fieldTypeId: Int
	): Flow<List<TaskFieldBoolEntity>> {
		return _fields
	}

	override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldBoolEntity>> {
		return _fields
	}

	override fun getField(
		routeId: Int,
		entityType: EntityFieldType,
		fieldTypeId: Int
	): List<TaskFieldBoolEntity> {
		return _fields.value
	}

	override suspend fun getField(fieldTypeId: Int): List<TaskFieldBoolEntity> {
		return _fields.value
	}

	override fun getFieldForEvent(eventId: Long): List<TaskFieldBoolEntity> {
		return _fields.value
	}

	override fun getFieldForTask(
		routeId: Int,
		entityType: EntityFieldType
	): List<TaskFieldBoolEntity> {
		return _fields.value
	}

	override fun getFieldForTask(routeId: Int): List<TaskFieldBoolEntity> {
		return _fields.value
	}

	override suspend fun updateFields(routeId: Int, factEventId: Long) {
	}

	override suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType) {
	}
}
