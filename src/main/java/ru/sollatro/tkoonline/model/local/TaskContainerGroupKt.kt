/*
 * Gives a group's size as the number of its containers.
 */
@file:JvmName("TaskContainerGroupKt")

package ru.sollatro.tkoonline.model.local

val TaskContainerGroup.size: Int get() = containers.size
