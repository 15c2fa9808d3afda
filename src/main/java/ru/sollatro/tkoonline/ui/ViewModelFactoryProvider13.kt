/*
 * A function object that returns the activity's default view model factory, read anew on each
 * invocation.
 */
package ru.sollatro.tkoonline.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider13(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke() = activity.defaultViewModelProviderFactory
}
