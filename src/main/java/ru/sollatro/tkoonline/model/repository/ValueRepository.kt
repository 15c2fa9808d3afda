/*
 * Abstract repository that publishes a list of values, a loading flag and the last error as
 * read-only state flows, with subclasses supplying the local read, download and store steps.
 * loadLocal publishes whatever is stored locally. refresh downloads, stores, then publishes, and
 * records a failure in errorFlow instead of throwing it.
 */
package ru.sollatro.tkoonline.model.repository

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Репозиторий для хранения указанных данных
 */
abstract class ValueRepository<T> {

    /**
     * Null means nothing has been loaded yet, which is distinct from an empty list.
     */
    private val mutableValuesFlow = MutableStateFlow<List<T>?>(null)
    private val mutableInProgressFlow = MutableStateFlow(false)
    private val mutableErrorFlow = MutableStateFlow<Throwable?>(null)

    val valuesFlow: StateFlow<List<T>?> get() = mutableValuesFlow.asStateFlow()
    val inProgressFlow: StateFlow<Boolean> get() = mutableInProgressFlow.asStateFlow()
    val errorFlow: StateFlow<Throwable?> get() = mutableErrorFlow.asStateFlow()

    /**
     * Загружает локальное значение и отправляет его в [valuesFlow]
     */
    suspend fun loadLocal() {
        mutableValuesFlow.emit(getLocalValue())
    }

    /**
     * Загружает значение и отправляет в [valuesFlow]
     */
    suspend fun refresh() {
        // Clears the previous error so subscribers only see a failure from this attempt.
        mutableErrorFlow.emit(null)
        mutableInProgressFlow.emit(true)
        try {
            val value = downloadValues()
            // Storing before emitting means a store failure leaves valuesFlow unchanged and ends
            // up in errorFlow.
            storeValues(value)
            mutableValuesFlow.emit(value)
        } catch (error: Throwable) {
            mutableErrorFlow.emit(error)
        } finally {
            // Runs after success or failure, so the loading flag cannot stay true.
            mutableInProgressFlow.emit(false)
        }
    }

    protected abstract suspend fun getLocalValue(): List<T>

    protected abstract suspend fun downloadValues(): List<T>

    protected abstract suspend fun storeValues(values: List<T>)
}
