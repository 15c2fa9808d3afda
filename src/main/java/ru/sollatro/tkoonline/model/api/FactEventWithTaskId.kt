/*
 * Pairs a fact event with a nullable task id, the result type of sendFactEvent.
 */
package ru.sollatro.tkoonline.model.api

import ru.sollatro.tkoonline.model.db.room.entity.FactEventEntity

data class FactEventWithTaskId(
    val eventFact: FactEventEntity,
    val taskId: Long?
)
