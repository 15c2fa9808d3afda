/*
 * Task field type whose name is "float".
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.runtime.Stable

@Stable
data object FloatTaskFieldType : TaskFieldType {
    override val name: String = "float"
}
