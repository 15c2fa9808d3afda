/*
 * Exposes whether a network connection is available as a StateFlow of the current value.
 */
package ru.sollatro.tkoonline.model.connection

import kotlinx.coroutines.flow.StateFlow

interface IConnectionModel {
    val hasConnection: StateFlow<Boolean>
}
