package ru.sollatro.tkoonline.model.local.taskfield

/**
 * Plain pair reporting whether a required photo field has been filled.
 */
class RequiredTaskField(
    /**
     * Наименование поля задачи, для которого требуется фото
     */
    val taskFieldName: String,
    /**
     * Хотя бы 1 фото сохранено
     */
    val hasValue: Boolean
)
