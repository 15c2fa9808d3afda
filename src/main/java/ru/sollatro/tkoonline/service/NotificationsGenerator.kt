/*
 * Builds the ongoing notification shown while the service runs in the foreground. It uses the app
 * name as the title, the tracking-started text, and the launcher icon as the large icon, and
 * tapping it opens MainActivity. The channel id should name a channel already registered, since on
 * Android 8 and later a notification is posted to an existing channel.
 */
package ru.sollatro.tkoonline.service

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import ru.sollatro.tkoonline.R
import ru.sollatro.tkoonline.ui.MainActivity

class NotificationsGenerator {

    fun createForegroundNotification(channelId: String, service: Service): Notification {
        val icon = BitmapFactory.decodeResource(service.resources, R.mipmap.ic_launcher)
        val activityIntent = Intent(service, MainActivity::class.java)
        // Request code 0 with FLAG_IMMUTABLE; newer Android versions require an explicit
        // mutability flag on pending intents.
        val pendingActivityIntent = PendingIntent.getActivity(service, 0, activityIntent, PendingIntent.FLAG_IMMUTABLE)
        val notification = NotificationCompat.Builder(service, channelId)
            .setOngoing(true)
            .setContentTitle(service.getString(R.string.app_name))
            .setContentText(service.getString(R.string.service_tracking_started))
            .setSmallIcon(R.drawable.ic_stat_notify_bw)
            .setLargeIcon(icon)
            .setContentIntent(pendingActivityIntent)
            .setCategory(NotificationCompat.CATEGORY_SERVICE)
            .setOngoing(true)
            .build()
        return notification
    }
}
