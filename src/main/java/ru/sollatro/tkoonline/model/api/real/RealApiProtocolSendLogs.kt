/*
 * Uploads one log file part with the given token and records whether it succeeded in the shared
 * map, under that file.
 */
package ru.sollatro.tkoonline.model.api.real

import java.io.File

import okhttp3.MultipartBody

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi

internal suspend fun sendLogsPart(
    api: RetrofitApi,
    result: MutableMap<File, Boolean>,
    file: File,
    lastToken: String,
    filePart: MultipartBody.Part
) {
    val response = api.sendLogs(lastToken, filePart)
    result[file] = response.isSuccessful
}
