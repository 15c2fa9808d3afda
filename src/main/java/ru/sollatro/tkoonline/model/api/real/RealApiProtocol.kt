package ru.sollatro.tkoonline.model.api.real

// Server base url: everything before the "/mobile" path
internal fun String.cutServerUrl(): String = substring(0, indexOf("/mobile"))
