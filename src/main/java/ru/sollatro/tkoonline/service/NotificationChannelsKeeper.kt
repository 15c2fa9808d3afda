/*
 * Creates notification channels on the system notification manager from an app channel's id and
 * description. Every channel gets lights on, private lock-screen visibility, and an optional light
 * color and vibration pattern. The public registerChannel unpacks the app channel and goes through
 * a private overload to createNotificationChannel, which builds and registers the channel.
 */
package ru.sollatro.tkoonline.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

class NotificationChannelsKeeper(private val context: Context) {

    /**
     * Looked up from the context on every access rather than cached.
     */
    private val notificationManager
        get() = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    fun registerChannel(
        atlasNotificationChannel: AppNotificationChannel,
        color: Int?,
        importance: Int,
        vibrationPattern: LongArray? = null,
    ) {
        registerChannel(
            atlasNotificationChannel.id,
            atlasNotificationChannel.description,
            color,
            importance,
            vibrationPattern
        )
    }

    private fun registerChannel(
        channelId: String,
        channelName: String,
        color: Int?,
        importance: Int,
        vibrationPattern: LongArray?,
    ) {
        createNotificationChannel(channelId, channelName, color, vibrationPattern, importance)
    }

    private fun createNotificationChannel(
        channelId: String,
        channelName: String,
        color: Int? = null,
        vibrationPattern: LongArray? = null,
        importance: Int,
    ): String {
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.enableLights(true)
        // A null color or vibration pattern leaves the channel's default in place.
        color?.let { channel.lightColor = it }
        vibrationPattern?.let { channel.vibrationPattern = it }
        // VISIBILITY_PRIVATE shows these notifications on the lock screen with their content
        // hidden.
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager.createNotificationChannel(channel)
        return channelId
    }
}
