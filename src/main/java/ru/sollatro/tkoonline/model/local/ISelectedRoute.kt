/*
 * Sealed route-selection contract exposing a route list id plus the required and actual start and
 * end fields.
 */
package ru.sollatro.tkoonline.model.local

sealed interface ISelectedRoute {
    val routeListId: Int
    val requiredStartFieldIds: List<Int>
    val requiredEndFieldIds: List<Int>
    val startFields: List<TaskTypeField>
    val endFields: List<TaskTypeField>
}
