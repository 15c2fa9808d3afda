/*
 * These are Android version gates: Q is API 29 and S is API 31.
 */
package ru.sollatro.tkoonline.extensions

import android.os.Build

inline fun isQPlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

inline fun isSPlus(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
