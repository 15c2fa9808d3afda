/*
 * Downloads an app package from a URL passed as work input and installs it, publishing a
 * downloading flag and a progress fraction through UpdateAppDatasource. The companion's launch
 * enqueues one unique request and returns a flow of its WorkInfo. doWork normalises the URL, runs
 * attemptUpdate and turns a null result into a retry or a failure. When KioskService reports admin
 * rights, the bytes stream straight into a PackageInstaller session. Otherwise they go to app.apk
 * in the external files directory and are opened with an install intent through a FileProvider
 * URI.
 */
package ru.sollatro.tkoonline.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInstaller
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.hilt.work.HiltWorker
import androidx.work.BackoffPolicy
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import okhttp3.OkHttpClient
import okhttp3.Request
import ru.sollatro.tkoonline.log.logModel
import ru.sollatro.tkoonline.model.datasource.UpdateAppDatasource
import ru.sollatro.tkoonline.service.kiosk.KioskService
import ru.sollatro.tkoonline.utils.copyTo

@HiltWorker
class UpdateWorker
@AssistedInject constructor(
        @Assisted context: Context,
        @Assisted params: WorkerParameters,
        private val updateAppDatasource: UpdateAppDatasource
) : Worker(context, params) {

    // Field-injected, unlike the constructor-assisted values; reading either before injection
    // throws.
    @Inject
    lateinit var client: OkHttpClient
    @Inject
    lateinit var adminManager: KioskService

    // getExternalFilesDir can return null, for example without mounted storage; apkFile is then
    // null too, and the non-admin path fails.
    private val externalDir = context.getExternalFilesDir(null)?.apply { mkdirs() }
    private val apkFile by lazy { externalDir?.let { File(it, "app.apk") } }

    override fun doWork(): Result {
        updateAppDatasource.setIsDownloading(true)
        logModel("Start loading new version of the apk")
        val url = inputData.getString(PARAM_URL)?.let {
            if (it.startsWith("http://")) it.replace("http://", "https://") else it
        } ?: return Result.failure()
        val result = try {
            attemptUpdate(url)
        } catch (e: Throwable) {
            logModel(e)
            apkFile?.delete()
            null
        } finally {
            updateAppDatasource.setIsDownloading(false)
        }
        // runAttemptCount starts at 0, so attempts 0 and 1 retry with the 10 s linear backoff and
        // attempt 2 fails: at most three tries.
        return result ?: if (runAttemptCount >= 2) Result.failure() else Result.retry()
    }

    // Null marks a retriable problem (non-2xx response, no body, write or install error); failure
    // is final (wrong type, no directory); success means the install was handed off.
    private fun attemptUpdate(url: String): Result? {
        val request = Request.Builder()
            .url(url)
            .get()
            .tag(url)
            .build()
        val response = FirebasePerfOkHttpClient.execute(client.newCall(request))
        if (response.isSuccessful.not()) {
            return null
        }
        logModel("Did find new version of the apk")
        val body = response.body ?: return null
        // Drives the progress ratio, e.g. 2,500,000 of 5,000,000 bytes copied gives 0.5.
        val contentLength = body.contentLength()
        val type = body.contentType()
        if (type?.type != "application") {
            logModel("Invalid mime type of apk ${body.contentType()}")
            return Result.failure()
        }
        val context = applicationContext
        if (adminManager.isAdmin(context)) {
            logModel("Update the apk with admin role")
            val packageName = context.packageName
            val packageInstaller = context.packageManager.packageInstaller

            val params = PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL)
                .apply {
                    setAppPackageName(packageName)
                }
            val sessionId = packageInstaller.createSession(params)

            val session = packageInstaller.openSession(sessionId)
            session.use {
                // Offset 0 and length -1 write the whole stream without declaring its size; fsync
                // persists the bytes before commit.
                it.openWrite(packageName, 0, -1).use { os ->
                    body.byteStream().copyTo(os) { length ->
                        val progress = length.toFloat() / contentLength
                        updateAppDatasource.setProgress(progress)
                    }
                    it.fsync(os)
                }

                // The session id is the request code, so each session gets its own PendingIntent;
                // the install outcome arrives as a broadcast.
                val intent = context.pendingReceiverFor(Intent.ACTION_PACKAGE_ADDED, sessionId).intentSender
                it.commit(intent) //There we go, the installer should begin the install process now.
            }
            // Success follows the commit call, before the system reports whether installation
            // finished.
            return Result.success()
        } else {
            logModel("Update the apk without admin role")
            val file = apkFile ?: return Result.failure()
            // writeFile has already deleted the file and logged when it returns false.
            val success = writeFile(file) {
                body.byteStream().copyTo(it) { length ->
                    val progress = length.toFloat() / contentLength
                    updateAppDatasource.setProgress(progress)
                }
            }
            try {
                if (success) {
                    installApk(file)
                } else {
                    return null
                }
            } catch (e: Throwable) {
                logModel(e)
                file.delete()
                return null
            }
            return Result.success()
        }
    }

    private fun installApk(file: File) {
        if (file.exists()) {
            val context = applicationContext
            val apkUri = context.uriFromFile(file)
            // NEW_TASK is needed to start an activity from the application context; the read grant
            // lets the installer open the content URI.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setDataAndType(apkUri, "application/vnd.android.package-archive")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            try {
                context.startActivity(intent)
            } catch (e: Throwable) {
                logModel(e)
            }
        } else {
            logModel("Apk file not exist")
        }

    }

    // The authority must match a FileProvider the app registers, or getUriForFile throws.
    private fun Context.uriFromFile(file: File): Uri =
        FileProvider.getUriForFile(this, "ru.sollatro.tkoonline.provider", file)

    // Returns true only if the block and flush complete; any throwable deletes the partial file
    // and yields false.
    private fun writeFile(dist: File, block: (FileOutputStream) -> Unit): Boolean {
        return try {
            FileOutputStream(dist).use {
                block(it)
                it.flush()
            }
            true
        } catch (e: Throwable) {
            logModel(e)
            dist.delete()
            false
        }
    }

    companion object {

        fun launch(context: Context, url: String): Flow<WorkInfo> {
            val bgRequest = OneTimeWorkRequest.Builder(UpdateWorker::class.java)
                .setInputData(Data.Builder().putString(PARAM_URL, url).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000L, TimeUnit.MILLISECONDS)
                .build()
            val wm = WorkManager.getInstance(context.applicationContext).apply {
                // REPLACE cancels a running "UPDATE" request, so only the newest URL is processed.
                enqueueUniqueWork(NAME, ExistingWorkPolicy.REPLACE, bgRequest)
            }
            // filterNotNull drops emissions made before WorkManager has info for this id.
            return wm.getWorkInfoByIdFlow(bgRequest.id).filterNotNull()
        }

        fun cancel(context: Context) {
            WorkManager.getInstance(context).cancelUniqueWork(NAME)
        }

        private const val PARAM_URL = "url"

        private const val NAME = "UPDATE"
    }
}

/**
 * FLAG_UPDATE_CURRENT is the default, so a PendingIntent with the same action and request code has
 * its extras replaced.
 */
private fun Context.pendingReceiverFor(
    actionName: String,
    reqCode: Int = 0,
    mutableFlag: Int = PendingIntent.FLAG_UPDATE_CURRENT): PendingIntent = PendingIntent.getBroadcast(
    applicationContext,
    reqCode,
    Intent(actionName),
    mutableFlag
)
