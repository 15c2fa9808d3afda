/*
 * Reports unsaved changes when editable fields or the task type changed.
 */
package ru.sollatro.tkoonline.viewmodel

internal fun hasChanges(
    hasEditableFieldChanges: Boolean,
    hasTaskTypeChanges: Boolean
) = hasEditableFieldChanges || hasTaskTypeChanges
