/*
 * Answers SelectorRouteFieldDao calls from one private state flow of selector entities that starts
 * empty. Flow queries hand out that flow and snapshot queries read its current value, so both
 * agree at any moment.
 */
package ru.sollatro.tkoonline.ui.mock.fields.route

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.sollatro.tkoonline.model.db.room.dao.fileds.route.SelectorRouteFieldDao
import ru.sollatro.tkoonline.model.db.room.entity.EntityFieldType
import ru.sollatro.tkoonline.model.db.room.entity.TaskFieldSelectorEntity

class MockSelectorRouteFieldPhotoDao : SelectorRouteFieldDao {
	private val _selectorFields = MutableStateFlow<List<TaskFieldSelectorEntity>>(emptyList())

	override fun getFieldFlow(
		routeId: Int,
		entityType: EntityFieldType,
		fieldTypeId: Int
	): Flow<List<TaskFieldSelectorEntity>> {
		return _selectorFields
	}

	override fun getFieldFlow(fieldTypeId: Int): Flow<List<TaskFieldSelectorEntity>> {
		return _selectorFields
	}

	override fun getField(
		routeId: Int,
		entityType: EntityFieldType,
		fieldTypeId: Int
	): List<TaskFieldSelectorEntity> {
		// A plain, non-suspending read of the state flow's value, so it can be called outside a
		// coroutine and returns the empty list immediately.
		return _selectorFields.value
	}

	override suspend fun getField(fieldTypeId: Int): List<TaskFieldSelectorEntity> {
		return _selectorFields.value
	}

	override fun getFieldForEvent(eventId: Long): List<TaskFieldSelectorEntity> {
		return _selectorFields.value
	}

	override fun getFieldForTask(
		routeId: Int,
		entityType: EntityFieldType
	): List<TaskFieldSelectorEntity> {
		return _selectorFields.value
	}

	override fun getFieldForTask(routeId: Int): List<TaskFieldSelectorEntity> {
		return _selectorFields.value
	}

	override suspend fun updateFields(routeId: Int, factEventId: Long) {
	}

	/**
	 * Does nothing, so a removal for any route leaves later reads unchanged.
	 */
	override suspend fun removeForRoute(routeId: Int, entityType: EntityFieldType) {
	}
}
