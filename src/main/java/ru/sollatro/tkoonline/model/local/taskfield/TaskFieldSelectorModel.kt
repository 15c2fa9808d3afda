/*
 * Keeps a pending in-memory choice over the repository's stored field value and parses selectable
 * options from the formula. setValue stages a choice, store saves it and clears it, and reset
 * discards it.
 */
package ru.sollatro.tkoonline.model.local.taskfield

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

import ru.sollatro.tkoonline.model.repository.taskfield.ITaskFieldRepository

class TaskFieldSelectorModel(
    override val name: String,
    private val repository: ITaskFieldRepository<String>,
    override val taskFieldId: Int = repository.fieldTypeId,
    val formula: String? = repository.formula
) : ITaskFieldModel {

    /**
     * Null means nothing is pending, so valueFlow follows the stored value.
     */
    private val _changesFlow = MutableStateFlow<String?>(null)

    // Options are the single-quoted entries of the formula
    val selectorValues by lazy {
        // Formula "['a', ' b']" yields [a, b]; a null formula yields an empty list.
        formula?.let { formula ->
            Regex("'(.*?)'")
                .findAll(formula)
                .mapNotNull { it.groups[1]?.value?.trim() }
                .toList()
        } ?: emptyList()
    }

    private val originalValueFlow get() = repository.valueFlow

    // A pending change takes precedence over the stored value
    val valueFlow get() = _changesFlow.combine(originalValueFlow) { changes, original -> changes ?: original }

    /**
     * Passing null acts like reset.
     */
    suspend fun setValue(value: String?) = _changesFlow.emit(value)

    override val hasChangeFlow: Flow<Boolean>
        get() = valueFlow.combine(originalValueFlow) { changed, original ->
            changed == null || original != changed
        }

    override val hasValueFlow: Flow<Boolean> get() = valueFlow.map { !it.isNullOrBlank() }

    /**
     * Saves one snapshot of the combined value, then clears the pending change.
     */
    override suspend fun store() = repository.setValue(valueFlow.first()).also { reset() }

    override suspend fun reset() = _changesFlow.emit(null)
}
