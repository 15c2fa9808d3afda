/*
 * Defines the app's shared Compose colours as 32-bit ARGB literals, where the top byte is alpha
 * and the rest is RGB; Theme.kt builds its light scheme from several of them.
 */
package ru.sollatro.tkoonline.ui.theme

import androidx.compose.ui.graphics.Color

val Purple500 = Color(0xFF6200EE)
val Purple700 = Color(0xFF3700B3)
val Teal200 = Color(0xFF03DAC5)

/**
 * The leading byte 0x99 gives black at about 60% opacity (153/255), and 0x44 and 0x1F below are
 * fainter.
 */
val GREY_SHADOW = Color(0x99000000)
val DIALOG_SHADOW = Color(0x44000000)
val GREY_TRANS_31 = Color(0x1F000000)
val GREY_BGS = Color(0xFF4B4857)

val WHITE = Color(0xFFFFFFFF)
val BLACK = Color(0xFF000000)
val LIGHT_BLACK = Color(0xFF363636)
val TAB_TEXT_GREY = Color(0xFFA2A0A4)

val APP_GREY = Color(0xFF7B6F7B)
val APP_GREEN = Color(0xFF62BA8B)
val APP_RED = Color(0xFFD17171)
val APP_LIGHT_GREY = Color(0xFFC5C3C6)
val APP_SOFT_GREY = Color(0xFFF6F0F9)
val CLOSE_COLOR = Color(0xFFFF470D)

val GREY_ROUTE_BGS = Color(0xFFEAE5EC)
val GREEN_ROUTE_BGS = Color(0xFFDDECE4)

val TEXT_COUNT_GREY = Color(0xFF8C8A96)
val DIALOG_BUTTON_GREY = Color(0xFF4D4A5B)
val CLOSE_BUTTON_BGS = Color(0xFFD9D9D9)
/**
 * Same value as APP_SOFT_GREY, but a separate constant, so changing one leaves the other
 * unchanged.
 */
val MENU_BGS= Color(0xFFF6F0F9)

val TASK_STATUS_LIGHT_GREEN = Color(0xFFDBFF00)
val TASK_STATUS_GREEN = Color(0xFF24C521)

val TEXT_GREY = Color(0xFFB2B2B2)
/**
 * Same RGB as APP_GREY with alpha 0xA6, about 65% opaque.
 */
val YA_BUTTON_BGS = Color(0xA67B6F7B)
val GREY_HEADER_BGS = Color(0xFFEFEFEF)

val PHONE_GREY = Color(0xFFC5C3C6)
val PHONE_GREEN = Color(0xFF00CC33)
val MENU_TEXT_GREY = Color(0xFFA49BA5)
val STATUS_GREY = Color(0xFFC4C4C4)
val STATUS_GREEN = Color(0xFF56B60B)
val CAMERA_BGS = Color(0xFF272020)
val CAMERA_NOT_SELECTED = Color(0xFF3E3939)
val CAMERA_SELECTED = Color(0xFFB6C7DC)
val TASKS_PROGRESS_INDICATOR_GREEN = Color(0xFF77CC88)
val TASKS_PROGRESS_INDICATOR_GRAY = Color(0xFFD9D9D9)

val VIP_START_GRADIENT = Color(0xFFFF0000)
val VIP_END_GRADIENT = Color(0xFFEEFF00)
