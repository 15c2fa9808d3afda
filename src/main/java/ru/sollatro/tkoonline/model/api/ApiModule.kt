/*
 * Dagger module that binds IApiProtocol to RealApiProtocol. Injecting the interface then yields
 * one instance per singleton component.
 */
package ru.sollatro.tkoonline.model.api

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.sollatro.tkoonline.model.api.real.RealApiProtocol

@Module
class ApiModule {

    @Provides
    @Singleton
    fun provideRealApiProtocol(realApiProtocol: RealApiProtocol): IApiProtocol = realApiProtocol
}
