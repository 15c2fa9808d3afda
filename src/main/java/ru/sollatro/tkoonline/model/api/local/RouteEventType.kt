package ru.sollatro.tkoonline.model.api.local

/**
 * Declaration order sets ordinal: StartRoute is 0, EntRoute is 1.
 */
enum class RouteEventType {
    // Событие, сигнализирующее о том, что начат маршрут
    StartRoute,

    // Событие, сигнализирующее о том, что маршрут завершён
    EntRoute
}
