/*
 * Acts only on InvalidAppVersionError, passing its newVersionUrl to the activity's app update; any
 * other error, or null, is ignored.
 */
package ru.sollatro.tkoonline.ui

import ru.sollatro.tkoonline.model.InvalidAppVersionError

class BindToViewModelsErrorHandler(private val activity: MainActivity){
    suspend fun handle(e: Throwable?) {
        when (e) {
            is InvalidAppVersionError -> {
                activity.updateApp(e.newVersionUrl)
            }
            else -> Unit
        }
    }
}
