/*
 * Fetches container materials from the server using the auth header and converts each item of the
 * response data into a database entity.
 */
package ru.sollatro.tkoonline.model.api.real

import ru.sollatro.tkoonline.model.api.real.retrofit.RetrofitApi
import ru.sollatro.tkoonline.model.api.real.retrofit.asContainerMaterial
import ru.sollatro.tkoonline.model.db.room.entity.ContainerMaterialEntity

internal suspend fun RetrofitApi.fetchContainerMaterials(authHeader: String): List<ContainerMaterialEntity> {
    return getContainerMaterials(authHeader).data.map { it.asContainerMaterial() }
}
