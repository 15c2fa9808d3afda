/*
 * Creates uniquely named temporary JPEG files in the app's external files directory and also
 * exposes that directory. The public createTempImageFile builds a timestamped base name from
 * TrueTimeProvider, escapes it, makes sure the optional subdirectory exists, then lets
 * File.createTempFile add a unique suffix and the .jpg extension. A failure to get or create a
 * directory surfaces as IOException.
 */
package ru.sollatro.tkoonline.utils

import android.content.Context
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

class DirectoryUtil {
    private fun getImageDirectory(context: Context): File =
        context.getExternalFilesDir(null) ?: throw IOException("Can not create external directory")

    private fun getSubdirectory(directory: File, subDirectoryName: String = ""): File =
        File(directory, subDirectoryName).let {
            // An existing directory is reused; otherwise mkdir must succeed, or the call fails
            // with IOException.
            if (it.exists() || it.mkdir()) {
                it
            } else {
                throw IOException("Can not create external subdirectory")
            }
        }

    private fun createTempFile(fileName: String, fileExtension: String, directory: File): File =
        File.createTempFile(escapeFileName(fileName), fileExtension, directory)

    private fun createTempImageFile(
        context: Context,
        fileName: String,
        subDirectoryName: String = ""
    ): File =
        createTempFile(fileName, IMAGE_EXTENSION, getSubdirectory(
            getImageDirectory(context),
            subDirectoryName
        ))

    fun createTempImageFile(context: Context): File = createTempImageFile(context, nextFileName())

    fun getDataDirectory(context: Context): File =
        context.getExternalFilesDir(null) ?: throw IOException("Can not create external directory")

    private fun nextFileName(): String {
        var timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.getDefault()).format(TrueTimeProvider.ntpTimeMillis())
        var imageFileName: String
        var i = 0
        do {
            imageFileName = String.format(
                Locale.ENGLISH,
                "JPEG_%s_%d",
                timeStamp, i++
            );
        } while (File(imageFileName).exists())
        return imageFileName
    }

    /**
     * Every non-word character, such as a hyphen or dot, becomes an underscore, so the prefix is a
     * plain file name.
     */
    private fun escapeFileName(name: String): String = name.replace("\\W".toRegex(), "_")

    companion object {
        const val IMAGE_EXTENSION = ".jpg"
    }
}
