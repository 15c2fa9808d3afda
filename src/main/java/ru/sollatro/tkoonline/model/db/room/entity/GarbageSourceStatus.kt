package ru.sollatro.tkoonline.model.db.room.entity

/**
 * A garbage source status: its id as the server sends it, title, description and RGB color.
 */
open class GarbageSourceStatus(
  val statusId: Int,
  val title: String,
  val description: String,
  val color: Int
)
