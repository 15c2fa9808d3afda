package ru.sollatro.tkoonline.utils

/**
 * Скорость км/ч -> м/c
 * */
fun Int.toSpeedInMpS(): Float = toFloat() * 1000 / 3600
