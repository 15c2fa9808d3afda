package ru.sollatro.tkoonline.service

/**
 * The app's notification channels: id, and the description shown to users as the channel name.
 */
sealed class AppNotificationChannel(val id: String, val description: String) {

    object Foreground : AppNotificationChannel("foreground", "Отслеживание местоположения")
}
