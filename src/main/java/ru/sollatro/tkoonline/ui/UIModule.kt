package ru.sollatro.tkoonline.ui

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
class UIModule {

    /**
     * Unscoped: the density is read again from the application context on every injection.
     */
    @Provides
    @PxInOneDp
    fun providePxInOneDp(@ApplicationContext context: Context): Float =
        context.resources.displayMetrics.density

    /**
     * The map pin size in pixels: 20 dp, the same size the map screens draw their pins with.
     */
    @Provides
    fun provideMapIconSize(@PxInOneDp pxInOneDp: Float): Int = (MAP_ICON_SIZE_DP * pxInOneDp).toInt()

    private companion object {
        const val MAP_ICON_SIZE_DP = 20
    }
}
