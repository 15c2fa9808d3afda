/*
 * A throwable that carries a string resource id for camera errors.
 */
package ru.sollatro.tkoonline.viewmodel

import androidx.annotation.StringRes

class CameraError(@StringRes val messageId: Int) : Throwable()
