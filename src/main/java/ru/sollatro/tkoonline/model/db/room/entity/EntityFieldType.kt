/*
 * Two kinds of entity field: route start and route end.
 */
package ru.sollatro.tkoonline.model.db.room.entity

enum class EntityFieldType {
    RouteStartField,
    RouteEndField
}
