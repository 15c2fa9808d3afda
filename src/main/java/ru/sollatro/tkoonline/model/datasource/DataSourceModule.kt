/*
 * Lets Dagger inject the auth-info StateFlow held by AuthInfoDataSource directly, as
 * LocationDataSource takes it in its constructor.
 */
package ru.sollatro.tkoonline.model.datasource

import dagger.Module
import dagger.Provides

import kotlinx.coroutines.flow.StateFlow

import ru.sollatro.tkoonline.model.db.room.entity.AuthInfoEntity

@Module
class DataSourceModule {

    @Provides
    fun provide(authInfoDataSource: AuthInfoDataSource): StateFlow<AuthInfoEntity?> {
        return authInfoDataSource.authInfoState
    }
}
