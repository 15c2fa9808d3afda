/*
 * Describes a place by optional ids, an address and coordinates; being private, only this file can
 * use it.
 */
package ru.sollatro.tkoonline.model.api.local

private data class MockPlace(
    @Deprecated("Delete id")
    val id: Long?,
    val zoneId: Long?,
    val landfillId: Long?,
    val garbageSourceId: Long?,
    val address: String,
    val latitude: Double,
    val longitude: Double
)
