/*
 * Finds log files in a logs folder under the app data directory whose names match a numbered
 * pattern, copies them into a separate copy folder, packs a list of files into a zip archive, and
 * deletes the copy folder. The three operations share one Mutex, so copying, zipping and deleting
 * never overlap. The list copyAllLogFiles returns holds files in the copy folder, so an archive
 * zipped from it lands there too and deleteAllLogCopies removes it as well. On creation, a
 * background coroutine logs the names of the matching files.
 */
package ru.sollatro.tkoonline.log

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.sync.Mutex
import ru.sollatro.tkoonline.utils.DirectoryUtil

@Singleton
class LogFileManager @Inject constructor(
    @ApplicationContext
    private val context: Context
) {

    /**
     * The context creates one dedicated thread named "Timber.Logs", and SupervisorJob keeps a
     * failed child coroutine from cancelling the scope.
     */
    private val coroutineScope = CoroutineScope(
        newSingleThreadContext("Timber.Logs") + SupervisorJob()
    )
    /**
     * Mutex is not reentrant, so no method that holds it may call another method that locks it.
     */
    private val mutex = Mutex()

    private val directoryUtil = DirectoryUtil()

    init {
        coroutineScope.launch {
            try {
                // Any failure while listing is logged and reported instead of ending the startup
                // coroutine with an exception.
                getFilesList(logFileSelector).run {
                    logLogs("FILES LIST:")
                    forEach { logLogs(it.name) }
                }
            } catch (e: Exception) {
                logLogs(e)
            }
        }
    }

    internal suspend fun copyAllLogFiles(): List<File> {
        // The lock is taken before the try block, and the finally block releases it even when
        // copyTo throws.
        mutex.lock()
        return try {
            val filesList = getFilesList(logFileSelector)
            val logsCopyFolder = getLogsCopyFolder()
            filesList.map { file ->
                val newCopy = File(logsCopyFolder, file.name)
                // Passing true overwrites an earlier copy with the same name, and the result lists
                // the new copies in source order.
                file.copyTo(newCopy, true)
            }
        } finally {
            mutex.unlock()
        }
    }

    internal suspend fun zipFiles(
        files: List<File>
    ): File? {
        // Empty input returns null without touching the lock.
        if (files.isEmpty()) return null

        return try {
            mutex.lock()
            try {
                val lastFile = files.last()
                // For a last file D/X.txt, the archive path is D/arc_X.zip, and a file without a
                // parent gives a path that starts at the separator.
                val zipPath = lastFile.parent.orEmpty() + File.separator +
                        "arc_" + lastFile.nameWithoutExtension + ".zip"

                val file = File(zipPath)
                // An existing archive is kept by createNewFile, and FileOutputStream then
                // truncates it.
                file.createNewFile()

                ZipOutputStream(BufferedOutputStream(FileOutputStream(file))).use { out ->
                    val data = ByteArray(FILE_BUFFER)
                    files.forEach { logFile ->
                        if (logFile.exists() && logFile.length() > 0) {
                            val fileName = logFile.name
                            BufferedInputStream(
                                FileInputStream(logFile),
                                FILE_BUFFER
                            ).use {
                                // File.name is already a bare name, so the text after the last "/"
                                // is the whole name.
                                val entry = ZipEntry(fileName.substring(fileName.lastIndexOf("/") + 1))
                                out.putNextEntry(entry)
                                var count: Int
                                // Each pass reads up to FILE_BUFFER bytes, and count becomes -1 at
                                // end of stream, which ends the loop.
                                while (it.read(data, 0, FILE_BUFFER).also { count = it } != -1) {
                                    out.write(data, 0, count)
                                }
                            }
                        }
                    }
                }

                file
            } finally {
                mutex.unlock()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    internal suspend fun deleteAllLogCopies() {
        mutex.lock()
        try {
            // This deletes the copy folder with everything in it, including archives that zipFiles
            // wrote there.
            getLogsCopyFolder().deleteRecursively()
        } finally {
            mutex.unlock()
        }
    }

    // Utils

    private fun getLogsFolder(): File {
        val folder = File(directoryUtil.getDataDirectory(context), LOGS_FOLDER)
        // mkdir creates only the last folder level, and its result is not checked.
        if (!folder.exists()) folder.mkdir()
        return folder
    }

    private fun getLogsCopyFolder(): File {
        val folder = File(directoryUtil.getDataDirectory(context), LOGS_COPY_FOLDER)
        if (!folder.exists()) folder.mkdir()
        return folder
    }

    private fun getFilesList(
        fileSelector: (File, String) -> Boolean
    ): Array<out File> {
        // listFiles returns null when the folder can't be listed, and that becomes an empty array.
        return getLogsFolder().listFiles(fileSelector) ?: emptyArray()
    }

    companion object {

        private const val LOGS_FOLDER = "logs"
        private const val LOGS_COPY_FOLDER = "logs_copy"
        private const val FILE_BUFFER = 2048
        /**
         * A matching name has three dash-separated digit groups of two, two and four digits, then
         * a dot, one or more digits and ".txt".
         */
        private val FILE_NAME_REGEX = Regex("\\d{2}-\\d{2}-\\d{4}\\.\\d+\\.txt")
        private val logFileSelector = { _: File, fileName: String ->
            fileName.matches(FILE_NAME_REGEX)
        }
    }
}
