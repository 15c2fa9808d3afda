/*
 * Implements StringRouteFieldDao with no database. Both getFieldFlow overloads return one shared
 * state flow, and every getField and getFieldForTask variant returns its current value, an empty
 * list that nothing in this class changes.
 */
package ru.sollatro.tkoonline.ui.mock.fields.route

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.StringRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldStringEntity

class MockStringRouteFieldPhotoDao : StringRouteFieldDao {
	private val _fields = MutableStateFlow<List<TaskFieldStringEntity>>(emptyList())

	override fun getFieldFlow(
		routeId: Int,
		entityType: EntityFieldType,
		fieldTypeId: Int
	): Flow<List<TaskFieldStringEntity>> {
		return _fields
	}

	override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldStringEntity>> {
		// The field type id is ignored, so callers of either flow overload share the same stream
		// and see the same empty list.
		return _fields
	}

	override fun getField(
		routeId: Int,
		entityType: EntityFieldType,
		fieldTypeId: Int
	): List<TaskFieldStringEntity> {
		return _fields.value
	}

	override suspend fun getField(fieldTypeId: Int): List<TaskFieldStringEntity> {
		return _fields.value
	}

	override fun getFieldForEvent(eventId: Long): List<TaskFieldStringEntity> {
		return _fields.value
	}

	override fun getFieldForTask(
		routeId: Int,
		entityType: EntityFieldType
	): List<TaskFieldStringEntity> {
		return _fields.value
	}

	override fun getFieldForTask(routeId: Int): List<TaskFieldStringEntity> {
		return _fields.value
	}

	/**
	 * Accepts the route and event ids and returns at once without writing, so the list stays
	 * empty.
	 */
	override suspend fun updateFields(routeId: Int, factEventId: Long) {
	}

	override suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType) {
	}
}
