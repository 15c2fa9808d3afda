/*
 * Dagger module that provides one YandexLocationProvider, created without arguments, in Singleton
 * scope.
 */
package ru.sollatro.tkoonline.model.gps

import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class GPSModule {

    @Provides
    @Singleton
    fun provideYandexLocationProvider(): YandexLocationProvider {
        return YandexLocationProvider()
    }
}
