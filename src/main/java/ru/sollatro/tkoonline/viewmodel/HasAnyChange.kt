/*
 * True when either the accumulated flag or the latest change flag is set.
 */
package ru.sollatro.tkoonline.viewmodel

internal fun hasAnyChange(hasAnyChanges: Boolean, hasChanges: Boolean): Boolean {
    return hasAnyChanges || hasChanges
}
