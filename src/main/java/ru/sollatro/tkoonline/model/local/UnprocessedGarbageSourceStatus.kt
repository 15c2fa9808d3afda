/*
 * Singleton garbage-source status with fixed statusId 20 and matching map and icon colors, unlike
 * the Unknown statuses whose id comes from the caller.
 */
package ru.sollatro.tkoonline.model.local

import androidx.compose.ui.graphics.Color

data object UnprocessedGarbageSourceStatus : IGarbageSourceStatus {

    override val statusId: Int = 20

    override val title: String = "Не обработан"

    override val description: String = "У источника отходов/контракта отсутствуют обязательные данные"

    override val mapColor: Color = Color(0xFFFFD600)

    override val iconColor: Color = Color(0xFFFFD600)
}
