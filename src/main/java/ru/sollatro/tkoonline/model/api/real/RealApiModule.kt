/*
 * Dagger module that builds the network stack in a chain: a logging interceptor goes into an
 * OkHttpClient with 30-second timeouts, which backs a Retrofit builder that uses the Json
 * converter. The connection model comes from whatever IApiProtocol the graph supplies.
 */
package ru.sollatro.tkoonline.model.api.real

import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import ru.sollatro.tkoonline.log.logNetwork
import ru.sollatro.tkoonline.model.api.IApiProtocol
import ru.sollatro.tkoonline.model.connection.IConnectionModel

@Module
class RealApiModule {

  @Provides
  fun provideHttpLoggingInterceptor(): HttpLoggingInterceptor {
    return HttpLoggingInterceptor { message: String -> logNetwork(message) }.apply {
      // BASIC logs only the request and response lines, with no headers or bodies.
      level = HttpLoggingInterceptor.Level.BASIC
    }
  }

  @Provides
  fun provideOkHttpClient(
      httpLoggingInterceptor: HttpLoggingInterceptor,
  ): OkHttpClient {
    return OkHttpClient.Builder().apply {
      connectTimeout(30, TimeUnit.SECONDS)
      readTimeout(30, TimeUnit.SECONDS)
      writeTimeout(30, TimeUnit.SECONDS)
      followRedirects(true)
      addInterceptor(httpLoggingInterceptor)
    }.build()
  }

  @Provides
  fun provideRetrofitApi(
      okHttpClient: OkHttpClient,
      json: Json,
  ): Retrofit.Builder {
    val jsonMediaType = "application/json".toMediaType()
    // The builder is returned without a base URL, so each consumer must call baseUrl before
    // build(), or Retrofit throws.
    return Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(json.asConverterFactory(jsonMediaType))
  }

  @Provides
  fun provideIConnectionModel(apiProtocol: IApiProtocol): IConnectionModel {
    // The protocol owns this instance, so it is not created here.
    return apiProtocol.connectionModel
  }

}
