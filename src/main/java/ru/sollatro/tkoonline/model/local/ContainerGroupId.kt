/*
 * Builds one grouping key from container type, volume and material, shared by task containers,
 * container groups and QR entities. For example, (1, "0.75", null) gives "1_0.75_null".
 */
package ru.sollatro.tkoonline.model.local

import ru.sollatro.tkoonline.model.db.room.entity.ContainerQREntity
import ru.sollatro.tkoonline.model.db.room.entity.TaskContainer

val TaskContainer.containerGroupId: String
    get() = containerGroupId(containerType, volume, materialId)

val TaskContainerGroup.containerGroupId: String
    get() = containerGroupId(containerType, volume, containerMaterialId)

val ContainerQREntity.containerGroupId: String
    get() = containerGroupId(containerType, volume, materialId)

/**
 * Null volume or material is rendered as "null" inside the key.
 */
fun containerGroupId(containerType: Int, volume: String?, materialId: Long?) =
    "${containerType}_${volume}_${materialId}"
