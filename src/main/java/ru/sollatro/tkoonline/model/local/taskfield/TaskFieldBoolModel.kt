/*
 * Keeps an unsaved boolean edit on top of a value read from a repository: valueFlow shows the edit
 * if there is one, otherwise the repository value, and store writes it back and then drops the
 * edit.
 */
package ru.sollatro.tkoonline.model.local.taskfield

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class TaskFieldBoolModel(override val name: String,
						 private val repository: ITaskFieldRepository<Boolean>,
						 override val taskFieldId: Int = repository.fieldTypeId
): ITaskFieldModel {
	/**
	 * Null means there is no pending edit, and any non-null value hides the repository value.
	 */
	private val _changesFlow = MutableStateFlow<Boolean?>(null)
	
	val valueFlow = _changesFlow.combine(originalValueFlow) { changes, original ->
		if (changes == null) original else changes
	}
	
	private val originalValueFlow: Flow<Boolean?>
		get() = repository.valueFlow
	
	suspend fun setValue(value: Boolean) { _changesFlow.emit(value) }
	
	override val hasChangeFlow: Flow<Boolean>
		get() = valueFlow.combine(originalValueFlow) { value, original ->
			value != original
		}
	
	override val hasValueFlow: Flow<Boolean>
		get() = valueFlow.map { it != null }
	
	override suspend fun store() {
		repository.setValue(valueFlow.first())
		// Clearing the edit after the write makes valueFlow follow the repository again.
		reset()
	}
	
	override suspend fun reset() { _changesFlow.emit(null) }
}
