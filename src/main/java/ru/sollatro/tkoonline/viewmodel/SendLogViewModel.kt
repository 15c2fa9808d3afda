/*
 * Collects copies of the app's log files, packs them into zip archives whose contents total at
 * most MAX_FILE_SIZE_BYTES each, and uploads them through IApiProtocol on an IO coroutine.
 * sendLogs drives the whole path: old copies are removed, fresh copies are made and sorted by
 * size, createZipFiles trims and groups them, and the archives are sent. Archives reported as sent
 * are deleted. If any upload fails, one log copy is trimmed to the limit and sent on its own,
 * unzipped. inProgress reports an active run, and each new call cancels the previous run.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.sollatro.tkoonline.log.LogFileManager
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.api.IApiProtocol

class SendLogViewModel @Inject constructor(
    private val apiProtocol: IApiProtocol,
    private val logFileManager: LogFileManager,
) : ViewModel() {

    companion object {
        /**
         * 4_194_304 bytes is 4 MiB; it is both the trim target for a single file and the cap on
         * the summed raw size of one archive's files.
         */
        private const val MAX_FILE_SIZE_BYTES = 4_194_304
    }

    /**
     * Holds the current upload run so that a repeated sendLogs or onCleared can cancel it.
     */
    private var job: Job? = null

    private val mutableInProgress = MutableStateFlow(false)
    val inProgress: StateFlow<Boolean> get() = mutableInProgress.asStateFlow()

    fun sendLogs() {
        // Cancelling first keeps a single run working on the log copies and inProgress at a time.
        job?.cancel()
        job = viewModelScope.launch(Dispatchers.IO) {
            mutableInProgress.emit(true)

            // Clearing earlier copies before copying keeps stale files out of the new archives.
            logFileManager.deleteAllLogCopies()

            try {
                val logFileCopies = logFileManager.copyAllLogFiles()
                // Ascending size order lets small files fill the early parts before a large one
                // forces a new part.
                val logFiles = logFileCopies.sortedBy { it.length() }
                val zipFiles = createZipFiles(logFiles)
                val sendResults = apiProtocol.sendLogs(zipFiles)

                for (entry in sendResults) {
                    if (entry.value) {
                        // The result map is keyed by archive, and only archives mapped to true are
                        // deleted, so failed ones stay on disk.
                        entry.key.delete()
                    }
                }

                // If any archive failed to upload, send the most recently modified log on its own
                val hasErrors = sendResults.values.any { !it }
                if (hasErrors) {
                    // With no log copies this throws, and the catch below only logs it.
                    val largestFile = logFiles.maxByOrNull { it.lastModified() } ?: throw NoSuchElementException()
                    if (largestFile.length() > MAX_FILE_SIZE_BYTES) {
                        trimTextFileFromEnd(largestFile)
                    }
                    apiProtocol.sendLogs(listOf(largestFile))
                }
            } catch (ex: Throwable) {
                // Rethrowing cancellation lets job.cancel() stop the coroutine instead of the
                // cancellation being logged as an error.
                if (ex is CancellationException) throw ex
                logModel(ex)
            }

            mutableInProgress.emit(false)
        }
    }

    // Groups files into parts not exceeding MAX_FILE_SIZE_BYTES and zips each part
    private suspend fun createZipFiles(files: List<File>): List<File> {
        var subFiles: MutableList<File> = ArrayList()
        val subFileParts: MutableList<MutableList<File>> = ArrayList()
        for (file in files) {
            if (file.length() > MAX_FILE_SIZE_BYTES) {
                trimTextFileFromEnd(file)
            }
            val fileSize = file.length()
            val subFilesSize = subFiles.sumOf { it.length() }
            // Example: a part holding 3,000,000 bytes plus a 2,000,000-byte file gives 5,000,000,
            // which exceeds 4,194,304, so the part is closed and the file starts a new one.
            if (subFilesSize + fileSize > MAX_FILE_SIZE_BYTES) {
                if (subFiles.isNotEmpty()) {
                    subFileParts.add(subFiles)
                }
                subFiles = ArrayList()
            }
            subFiles.add(file)
        }
        if (subFiles.isNotEmpty()) {
            subFileParts.add(subFiles)
        }

        val zipFiles = ArrayList<File>()
        for (fileList in subFileParts) {
            val zipFile = logFileManager.zipFiles(fileList)
            // Parts for which zipFiles returns null are dropped, so their files are not sent in
            // this pass.
            if (zipFile != null) {
                zipFiles.add(zipFile)
            }
        }
        return zipFiles
    }

    /**
     * Keeps the last lines whose UTF-8 size, plus one newline byte each, fits in
     * MAX_FILE_SIZE_BYTES, then rewrites the file with those lines in their original order.
     */
    private fun trimTextFileFromEnd(file: File) {
        val fileSize = file.length()
        if (fileSize <= MAX_FILE_SIZE_BYTES) {
            return
        }

        val lines: List<String> = file.readLines()
        val linesToWrite = mutableListOf<String>()
        var tail = 0L

        for (line in lines.asReversed()) {
            val lineBytes = line.toByteArray(Charsets.UTF_8)
            val lineSize = lineBytes.size + 1L // +1 for '\n'
            val lineLength = lineSize
            tail += lineLength
            // Stops at the first line that would overflow, so a single final line larger than the
            // limit leaves the file empty.
            if (tail > MAX_FILE_SIZE_BYTES) break
            linesToWrite.add(line)
        }

        file.bufferedWriter(Charsets.UTF_8).use { writer ->
            for (line in linesToWrite.asReversed()) {
                writer.write(line)
                writer.newLine()
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Stops any running upload when the ViewModel is destroyed.
        job?.cancel()
        job = null
    }

}
