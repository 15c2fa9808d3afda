@file:JvmName("ContainerCodesDataSourceKt")

package ru.sollatro.tkoonline.model.datasource

// A missing or non-positive task id means a free task
internal fun isFreeTask(task: Long?) = task == null || task <= 0L
