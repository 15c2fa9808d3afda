/*
 * A function object that returns the activity's view model store each time it is invoked.
 */
package ru.sollatro.tkoonline.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider11(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}
