/*
 * Keeps an integer task field's edits in memory on top of a repository's stored value. A pending
 * change overlays the repository's value flow. store() writes the merged value back and then
 * clears the pending change, while reset() discards it. Formula results get their own flow and,
 * when they yield an Int, become the pending change.
 */
package ru.sollatro.tkoonline.model.local.taskfield

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository
import ru.sollatro.tkoonline.utils.FieldFormulaResult

class TaskFieldIntModel(
    override val name: String,
    private val repository: ITaskFieldRepository<Int>,
    override val taskFieldId: Int = repository.fieldTypeId,
    override val formula: String? = repository.formula
) : ITaskFieldModel, IComputableFieldModel {
    /**
     * Null means there is no pending edit, so setValue(null) cannot blank a stored value, and
     * valueFlow falls back to the original.
     */
    private val _changesFlow = MutableStateFlow<Int?>(null)
    private val _formulaValueFlow = MutableStateFlow<FieldFormulaResult?>(null)
    private val originalValueFlow get() = repository.valueFlow

    override val hasValueFlow: Flow<Boolean> = valueFlow.map { it != null }

    // Pending change takes precedence over the stored value
    val valueFlow get() = combine(_changesFlow, originalValueFlow) { changes, original ->
        changes ?: original
    }

    suspend fun setValue(value: Int?) {
        _changesFlow.emit(value)
    }

    /**
     * Reports a change when there is no value at all or the merged value differs from the stored
     * one; e.g. stored 5 with pending 7 gives true.
     */
    override val hasChangeFlow get() = combine(valueFlow, originalValueFlow) { value, original ->
        value == null || original != value
    }

    override suspend fun store() {
        repository.setValue(valueFlow.first())
        reset()
    }

    override suspend fun reset() {
        _changesFlow.emit(null)
    }

    val formulaValueFlow: StateFlow<FieldFormulaResult?> get() = _formulaValueFlow.asStateFlow()
    override suspend fun setFormulaValue(fieldFormulaResult: FieldFormulaResult) {
        _formulaValueFlow.emit(fieldFormulaResult)
        fieldFormulaResult.extractIntValue()?.let { setValue(it) }
    }
}
