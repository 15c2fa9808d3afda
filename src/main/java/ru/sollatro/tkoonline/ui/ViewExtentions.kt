/*
 * Runs a block once the view has a non-zero measured size, immediately if it is already measured,
 * otherwise from a global layout listener.
 */
package ru.sollatro.tkoonline.ui

import android.view.View
import android.view.ViewTreeObserver

fun View.afterMeasured(block: () -> Unit) {
    if (measuredWidth > 0 && measuredHeight > 0) block() else viewTreeObserver.addOnGlobalLayoutListener(
        object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (measuredWidth > 0 && measuredHeight > 0) {
                    // The listener removes itself before calling block so the block runs once;
                    // layout passes that still report a zero size leave it waiting.
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    block()
                }
            }
        })
}
