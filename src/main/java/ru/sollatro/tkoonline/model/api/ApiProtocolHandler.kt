/*
 * Names the API operations. An ApiProtocolError stores one of these values to record which
 * operation its failure belongs to.
 */
package ru.sollatro.tkoonline.model.api

enum class ApiProtocolHandler {
    Login,
    GetRoutes,
    GetTasks,
    GetPhotoTypes,
    GetGarbageTypes,
    GetContainerMaterials,
    GetGarbageSourceTypes,
    GetZones,
    GetGarbageSources,
    GetLandfills,
    PostFactEvent,
    PostRouteFactEvent,
    PostPhoto,
    PostRoutePhoto,
    Logout,
    CreateRoute,
    Other
}
