/*
 * Implements FloatRouteFieldDao with no storage. All reads ignore their arguments and come from
 * one empty state flow, and the update and remove calls return without effect, so callers never
 * see any float fields.
 */
package ru.sollatro.tkoonline.ui.mock.fields.route

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.FloatRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldFloatEntity

class MockFloatRouteFieldPhotoDao : FloatRouteFieldDao {
	private val _fields = MutableStateFlow<List<TaskFieldFloatEntity>>(emptyList())

	override fun getFieldFlow(
		routeId: Int,
		entityType: EntityFieldType,
		fieldTypeId: Int
	): Flow<List<TaskFieldFloatEntity>> {
		// Returns the state flow itself rather than a new flow, so a collector gets the current
		// empty list at once and then stays subscribed without the flow ever completing.
		return _fields
	}

	override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldFloatEntity>> {
		return _fields
	}

	override fun getField(
		routeId: Int,
		entityType: EntityFieldType,
		fieldTypeId: Int
	): List<TaskFieldFloatEntity> {
		return _fields.value
	}

	override suspend fun getField(fieldTypeId: Int): List<TaskFieldFloatEntity> {
		return _fields.value
	}

	override fun getFieldForEvent(eventId: Long): List<TaskFieldFloatEntity> {
		return _fields.value
	}

	override fun getFieldForTask(
		routeId: Int,
		entityType: EntityFieldType
	): List<TaskFieldFloatEntity> {
		return _fields.value
	}

	override fun getFieldForTask(routeId: Int): List<TaskFieldFloatEntity> {
		return _fields.value
	}

	override suspend fun updateFields(routeId: Int, factEventId: Long) {
	}

	override suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType) {
	}
}
