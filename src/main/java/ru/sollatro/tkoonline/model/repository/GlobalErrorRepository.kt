/*
 * Collects errors into one list exposed as a StateFlow for the UI. Errors enter either directly
 * through setError or from repositories passed to bind, whose collector jobs are kept so unbindAll
 * can stop them; entries stay until reset empties the list.
 */
package ru.sollatro.tkoonline.model.repository

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ru.sollatro.tkoonline.ui.hasUiMessage

@Singleton
class GlobalErrorRepository @Inject constructor() {

    /**
     * SupervisorJob keeps one failed collector from cancelling the scope and the other bound
     * collectors.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    private val _errorsFlow = MutableStateFlow(emptyList<Throwable>())
    val errorsFlow: StateFlow<List<Throwable>> = _errorsFlow.asStateFlow()

    private val jobs = mutableListOf<Job>()

    fun reset() {
        // tryEmit on a StateFlow always succeeds and replaces the whole list; unbinding does not
        // clear it, only this does.
        _errorsFlow.tryEmit(emptyList())
    }

    fun setError(error: Throwable) {
        // Appends to the current list, so earlier errors remain until reset; update
        // retries until the append is applied atomically.
        _errorsFlow.update { it + error }
    }

    fun <T> bind(repository: ValueRepository<T>) {
        // Forward the repository's errors that have a user-facing message
        jobs += scope.launch {
            repository.errorFlow.collect {
                if (it != null && it.hasUiMessage()) {
                    _errorsFlow.update { errors -> errors + it }
                }
            }
        }
    }

    fun unbindAll() {
        jobs.forEach { job -> job.cancel() }
        jobs.clear()
    }
}
