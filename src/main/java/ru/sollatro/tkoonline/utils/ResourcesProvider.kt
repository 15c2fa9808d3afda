/*
 * Resolves string and drawable resources through the application Context, so callers need no
 * Context of their own. getDrawable may return null.
 */
package ru.sollatro.tkoonline.utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import dagger.hilt.android.qualifiers.ApplicationContext

class ResourcesProvider(@ApplicationContext private val context: Context) {
    fun getString(@StringRes id: Int, vararg args: Any): String = context.getString(id, *args)
    fun getDrawable(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
