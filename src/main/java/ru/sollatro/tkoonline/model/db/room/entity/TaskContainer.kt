package ru.sollatro.tkoonline.model.db.room.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Бункер
 *
 * @param containerId идентификатор бункера
 * @param containerType тип бункера
 * @param volume объём бункера
 * @param materialId материал утилизации
 */
@Serializable
data class TaskContainer(
    @SerialName("container_id")
    val containerId: Long?,
    @SerialName("garbage_type")
    val containerType: Int,
    @SerialName("container_volume")
    val volume: String?,
    @SerialName("material_id")
    val materialId: Long?
)
