/*
 * Plants the file-writing Timber tree, logs one model line and one logs line, then copies the log
 * files and zips the copies, checking the copy's name, the text inside the zip entry and where the
 * archive is written.
 */
package ru.sollatro.tkoonline.log

import java.io.File
import java.util.zip.ZipFile
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.sollatro.tkoonline.utils.DirectoryUtil
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LogFilesTest {

    @Test
    fun timberLinesLandInDailyLogFilesThatAreCopiedAndZipped() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The log directory property is set before the tree is planted and before anything is
        // logged.
        System.setProperty("tinylog.directory", DirectoryUtil().getDataDirectory(context).absolutePath)
        Timber.plant(TimberFileTree())
        try {
            logModel("Application did start")
            logLogs("debug lines stay out of the file")
        } finally {
            // Uprooting in finally keeps the tree from staying planted for other tests in the same
            // process.
            Timber.uprootAll()
        }

        val copies = LogFileManager(context).copyAllLogFiles()
        assertEquals(1, copies.size)
        // Exactly one copy, named as two digits, two digits and four digits joined by dashes, then
        // a dot, a number and .txt.
        assertTrue(copies[0].name.matches(Regex("\\d{2}-\\d{2}-\\d{4}\\.\\d+\\.txt")))
        val zip = LogFileManager(context).zipFiles(copies)!!
        ZipFile(zip).use { zipFile ->
            val entry = zipFile.getEntry(copies[0].name)
            val text = zipFile.getInputStream(entry).reader().readText()
            assertTrue(text, text.contains("$MODEL_LOG_TAG : Application did start"))
            // The logLogs line is absent, while the logModel line is present with its tag.
            assertTrue(!text.contains("debug lines"))
        }
        // The archive sits beside the copy, named arc_ plus the copy's name without .txt, plus
        // .zip.
        assertEquals(File(copies[0].parentFile, "arc_" + copies[0].nameWithoutExtension + ".zip"), zip)
    }
}
