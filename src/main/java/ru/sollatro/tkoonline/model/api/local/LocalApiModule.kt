/*
 * Dagger module that builds LocalApiProtocol from the auth-info data source and the internet
 * connection model; @Singleton makes the component hand the same instance to every injection.
 */
package ru.sollatro.tkoonline.model.api.local

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.sollatro.tkoonline.model.connection.InternetConnectionModel
import ru.sollatro.tkoonline.model.datasource.AuthInfoDataSource

@Module
class LocalApiModule {

    @Provides
    @Singleton
    fun provideLocalApiProtocol(
        authInfoDataSource: AuthInfoDataSource,
        internetConnectionModel: InternetConnectionModel
    ): LocalApiProtocol =
        LocalApiProtocol(authInfoDataSource, internetConnectionModel)
}
