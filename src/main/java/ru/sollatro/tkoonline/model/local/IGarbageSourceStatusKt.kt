/*
 * Registers the known garbage source statuses and resolves a numeric id to one of them through an
 * id-keyed map built once from that set.
 */
package ru.sollatro.tkoonline.model.local

val garbageSourceStatuses = setOf<IGarbageSourceStatus>(
    ExpiredContractGarbageSourceStatus,
    UnprocessedGarbageSourceStatus,
    NormalVolumeGarbageSourceStatus,
    AboveVolumeGarbageSourceStatus,
    NoContractVolumeGarbageSourceStatus
)

private val garbageSourceStatusesMap = garbageSourceStatuses.associateBy { it.statusId }

fun garbageSourceStatusFor(statusId: Int): IGarbageSourceStatus {
    // An id missing from the map, say 999, yields a new UnknownGarbageSourceStatus(999) instead of
    // null.
    return garbageSourceStatusesMap[statusId] ?: UnknownGarbageSourceStatus(statusId)
}
