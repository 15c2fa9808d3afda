/*
 * Holds the app-update download state for observers: whether a download is running, and its
 * progress, which is null when unknown.
 */
package ru.sollatro.tkoonline.model.datasource

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class UpdateAppDatasource @Inject constructor() {
    private val mutableDownloadProgressFlow = MutableStateFlow<Float?>(null)
    val downloadProgressFlow: StateFlow<Float?> = mutableDownloadProgressFlow.asStateFlow()

    private val mutableIsDownloadActiveFlow = MutableStateFlow(false)
    val isDownloadActiveFlow: StateFlow<Boolean> = mutableIsDownloadActiveFlow.asStateFlow()

    fun setIsDownloading(isActive: Boolean) {
        mutableIsDownloadActiveFlow.tryEmit(isActive)
        // Each start or stop of a download resets progress to null, so a value left from an
        // earlier download is not shown.
        mutableDownloadProgressFlow.tryEmit(null)
    }

    fun setProgress(progress: Float) {
        mutableDownloadProgressFlow.tryEmit(progress)
    }
}
