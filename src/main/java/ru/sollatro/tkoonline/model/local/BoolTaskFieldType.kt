/*
 * Task field type whose name is "bool".
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.runtime.Stable

@Stable
data object BoolTaskFieldType : TaskFieldType {
    override val name: String = "bool"
}
