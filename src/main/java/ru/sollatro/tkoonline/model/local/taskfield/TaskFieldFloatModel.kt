/*
 * Wraps a repository float in an editable layer: a local edit overrides the stored value until
 * store writes the merged value back and reset clears the edit. Formula results go into their own
 * flow and, when they yield a float, become the edit. Change and presence flags are derived from
 * the merged value.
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

class TaskFieldFloatModel(
    override val name: String,
    private val repository: ITaskFieldRepository<Float>,
    override val taskFieldId: Int = repository.fieldTypeId,
    override val formula: String? = repository.formula,
) : ITaskFieldModel, IComputableFieldModel {

    private val _changesFlow = MutableStateFlow<Float?>(null)
    private val originalValueFlow get() = repository.valueFlow
    /**
     * A null edit means no local change, so the repository value shows through.
     */
    val valueFlow = combine(_changesFlow, originalValueFlow) { changes, original ->
        changes ?: original
    }

    private val _formulaValueFlow = MutableStateFlow<FieldFormulaResult?>(null)
    val formulaValueFlow: StateFlow<FieldFormulaResult?> get() = _formulaValueFlow.asStateFlow()
    override suspend fun setFormulaValue(value: FieldFormulaResult){
        _formulaValueFlow.emit(value)
        value.extractFloatValue()?.let { setValue(it) }
    }

    suspend fun setValue(value: Float?) = _changesFlow.emit(value)

    override val hasChangeFlow: Flow<Boolean>
        get() = combine(valueFlow, originalValueFlow) { current, original ->
            current == null || original != current
        }

    override val hasValueFlow: Flow<Boolean>
        get() = valueFlow.map { it != null }

    override suspend fun store() {
        // Reset runs after the write, so the merged value then falls back to the repository value.
        repository.setValue(valueFlow.first())
        reset()
    }

    override suspend fun reset() = _changesFlow.emit(null)
}
