/*
 * Appends a trailing slash to a URL string unless it already ends in one.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit

internal fun String.prepareServerUrl(): String {
    return if (!endsWith("/")) "$this/" else this
}
