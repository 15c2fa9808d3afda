/*
 * Hilt module supplying service helpers. The notification channel keeper and the notifications
 * generator are created anew for each injection. The GPS location provider and the internet
 * connection model are singletons shared by every injection point.
 */
package ru.sollatro.tkoonline.service

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import ru.sollatro.tkoonline.model.connection.InternetConnectionModel
import ru.sollatro.tkoonline.model.gps.GPSLocationProvider

@Module
class ServiceModule {

    @Provides
    fun provideNotificationChannelsKeeper(@ApplicationContext context: Context): NotificationChannelsKeeper {
        return NotificationChannelsKeeper(context)
    }

    @Provides
    fun provideNotificationsGenerator(): NotificationsGenerator {
        return NotificationsGenerator()
    }

    @Provides
    @Singleton
    fun provideCoreILocationProvider(): GPSLocationProvider {
        return GPSLocationProvider()
    }

    @Provides
    @Singleton
    fun provideInternetConnectionModel(): InternetConnectionModel {
        return InternetConnectionModel()
    }

}
