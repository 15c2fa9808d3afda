/*
 * Plain data record of one recorded task event: time, position, task, route and driver references,
 * the new status, containers, scanned tags and an auth header value.
 */
package ru.sollatro.tkoonline.model.db.room.entity

/**
 * Only id is mutable; it defaults to 0, so it can be set after construction.
 */
data class FactEventEntity(
  val serverId: Long?,
  val time: Long,
  val taskId: Long?,
  val latitude: Double, val longitude: Double,
  val taskTypeId: Int,
  val routeNumber: String?,
  val driverId: Int?,
  val notes: String?,
  val newStatus: Int,
  val authHeader: String,
  val canEditContainers: Boolean,
  val needScanQR: Boolean,
  val clearedStatus: Int,
  val containers: List<TaskContainer>,
  val landfillId: Long?,
  val scannedBleTags: Set<String>,
  val garbageSourceId: Long?,
  val zoneId: String?,
  var id: Long = 0
)
