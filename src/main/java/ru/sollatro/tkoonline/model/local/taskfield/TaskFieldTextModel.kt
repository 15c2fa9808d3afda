/*
 * Keeps an editable text value for a task field by layering an unsaved local change over the value
 * stored in the repository. Formula results feed into that same pending change. store writes the
 * merged value to the repository and only then clears the pending change, so the value is read
 * before reset runs.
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

class TaskFieldTextModel(
    override val name: String,
    private val repository: ITaskFieldRepository<String>,
    override val taskFieldId: Int = repository.fieldTypeId,
    override val formula: String? = repository.formula,
) : ITaskFieldModel, IComputableFieldModel {
    /**
     * Null means no pending change; any non-null string, even an empty one, overrides the stored
     * value.
     */
    private val _changesFlow = MutableStateFlow<String?>(null)
    private val originalValueFlow: Flow<String?> get() = repository.valueFlow
    // Pending local change if any, otherwise the stored value
    val valueFlow = _changesFlow.combine(originalValueFlow) { changes, original ->
        changes ?: original
    }
    private val _formulaValueFlow = MutableStateFlow<FieldFormulaResult?>(null)
    val formulaValueFlow: StateFlow<FieldFormulaResult?> get() = _formulaValueFlow.asStateFlow()
    /**
     * The raw result is always published first; only results that yield a string also become a
     * pending edit.
     */
    override suspend fun setFormulaValue(fieldFormulaResult: FieldFormulaResult) {
        _formulaValueFlow.emit(fieldFormulaResult)
        fieldFormulaResult.extractStringValue()?.let { setValue(it) }
    }

    suspend fun setValue(value: String) = _changesFlow.emit(value)
    /**
     * Emits true only when a local change is pending and the pending value
     * differs from the stored one.
     */
    override val hasChangeFlow: Flow<Boolean>
        get() = _changesFlow.combine(originalValueFlow) { changes, original ->
            changes != null && original != changes
        }
    /**
     * A pending blank string counts as no value, even when the stored value is not blank.
     */
    override val hasValueFlow: Flow<Boolean>
        get() = valueFlow.map { !it.isNullOrBlank() }
    override suspend fun store() {
        repository.setValue(valueFlow.first())
        reset()
    }

    override suspend fun reset() {
        _changesFlow.emit(null)
    }
}
