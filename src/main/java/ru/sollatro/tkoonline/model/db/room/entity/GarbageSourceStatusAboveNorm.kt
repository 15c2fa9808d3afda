/*
 * Singleton status object built from fixed arguments passed to the GarbageSourceStatus
 * constructor.
 */
package ru.sollatro.tkoonline.model.db.room.entity

object GarbageSourceStatusAboveNorm : GarbageSourceStatus(
  40,
  "Выше норм. объема",
  "У источника отходов есть действующий контракт, объем вывоза выше нормы установленной в контракте",
  0xFF1313
)
