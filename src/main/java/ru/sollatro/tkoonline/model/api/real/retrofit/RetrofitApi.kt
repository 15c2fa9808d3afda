/*
 * Declares the v3 HTTP API as Retrofit suspend functions, one per endpoint, split into auth,
 * reference lists, synced data, routes and tasks, and log upload. Login is form-encoded and
 * returns AuthResponse. Every other call takes the token as the raw value of the Authorization
 * header, so the caller supplies it in full. Most replies come wrapped in DataResponse, and
 * getRoutes also returns meta fields. The photo, route-event, route-photo and task-fact posts wrap
 * their request bodies in DataResponse too. Calls that return a body type throw HttpException on a
 * non-2xx status, while those returning Response<Unit> hand back the status for the caller to
 * check.
 */
package ru.sollatro.tkoonline.model.api.real.retrofit

import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.AuthResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.ContainerMaterialResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.CreateRouteRequest
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.CreateRouteResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.DataMetaResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.DataResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.DispatcherResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.FactEventObjectRequest
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.GarbageSourceResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.GarbageSourceTypeResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.GarbageTypeResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.LandfillResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.MetaFields
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.PhotoRequest
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.PhotoResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.PhotoTypeResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.RouteAfterFactResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.RouteEventObjectRequest
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.RoutePhotoRequest
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.RouteResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.TaskAfterFactResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.TaskResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.TaskTypeResponse
import ru.sollatro.tkoonline.model.api.real.retrofit.entities.ZoneResponse
import ru.sollatro.tkoonline.utils.getDeviceName

interface RetrofitApi {
    //region auth
    @FormUrlEncoded
    @Headers("Accept: application/json")
    @POST("v3/auth")
    suspend fun login(
        @Field("login") login: String,
        @Field("password") password: String,
        @Field("phone_number") phoneNumber: String,
        @Field("block_code") blockCode: Int?,
        @Field("version") version: String = "423",
        @Field("model") model: String = getDeviceName()
    ): AuthResponse

    /**
     * Returning Response<Unit> means a rejected logout does not throw, so callers must read
     * isSuccessful or code. Network failures still throw IOException.
     */
    @POST("v3/auth/close")
    suspend fun logout(@Header("Authorization") token: String): Response<Unit>
    //endregion

    //region folders
    @GET("v3/garbage-types")
    suspend fun getGarbageTypes(@Header("Authorization") token: String): DataResponse<List<GarbageTypeResponse>>

    /**
     * Like the other reference-list calls in this region, this takes only the token and returns
     * the whole list in DataResponse's data, with no paging or filter parameters.
     */
    @GET("v3/container-materials")
    suspend fun getContainerMaterials(@Header("Authorization") token: String): DataResponse<List<ContainerMaterialResponse>>

    @GET("v3/task-types")
    suspend fun getTaskTypes(@Header("Authorization") token: String): DataResponse<List<TaskTypeResponse>>

    /**
     * The photo types fetched here are a lookup list only; uploads go through postPhoto and
     * postRoutePhoto.
     */
    @GET("v3/photo-types")
    suspend fun getPhotoTypes(@Header("Authorization") token: String): DataResponse<List<PhotoTypeResponse>>
    //endregion

    //region data
    @GET("v3/zones")
    suspend fun getZones(@Header("Authorization") token: String): DataResponse<List<ZoneResponse>>
    /**
     * This overload adds update_date so the server can return zones changed since that time.
     * Retrofit sends the string URL-encoded exactly as given, so the caller must format it the way
     * the server expects. The one-argument overload above fetches everything.
     */
    @GET("v3/zones")
    suspend fun getZones(@Header("Authorization") token: String, @Query("update_date") lastUpdateTime: String): DataResponse<List<ZoneResponse>>

    @GET("v3/garbage-source-types")
    suspend fun getGarbageSourceTypes(@Header("Authorization") token: String): DataResponse<List<GarbageSourceTypeResponse>>

    /**
     * Fetches the full garbage-source list with no update filter, as used for a first load.
     */
    @GET("v3/garbage-sources")
    suspend fun getGarbageSources(@Header("Authorization") token: String): DataResponse<List<GarbageSourceResponse>>
    /**
     * Incremental counterpart of the call above, with update_date sent as-is. Kotlin overloading
     * works here because each method carries its own annotations.
     */
    @GET("v3/garbage-sources")
    suspend fun getGarbageSources(@Header("Authorization") token: String, @Query("update_date") lastUpdateTime: String): DataResponse<List<GarbageSourceResponse>>
    //endregion

    //region transactions
    // Получить список полигонов
    @GET("v3/landfills")
    suspend fun getLandfills(@Header("Authorization") token: String): DataResponse<List<LandfillResponse>>

    // Получить список диспетчеров
    @GET("v3/dispatchers")
    suspend fun getDispatchers(@Header("Authorization") token: String): DataResponse<List<DispatcherResponse>>

    // Создание маршрута
    @POST("v3/routes")
    suspend fun createRoute(@Header("Authorization") token: String, @Body createRouteRequest: CreateRouteRequest): DataResponse<CreateRouteResponse>
    //endregion

    //region работа с водилой
    // Получить список маршрутов на дату
    @GET("v3/routes/{date}")
    suspend fun getRoutes(@Header("Authorization") token: String, @Path("date") date: String): DataMetaResponse<List<RouteResponse>, MetaFields>

    // Список заданий
    @GET("v3/routes/{date}/tasks")
    suspend fun getTasks(@Header("Authorization") token: String, @Path("date") date: String, @Query("route_list_id") routeId: Int): DataResponse<List<TaskResponse>>

    // Отправить фото
    @POST("v3/photos")
    suspend fun postPhoto(@Header("Authorization") token: String, @Body photoRequests: DataResponse<List<PhotoRequest>>): DataResponse<List<PhotoResponse>>

    // Отправить события маршрута
    @POST("v3/routes/events")
    suspend fun postRouteEvents(@Header("Authorization") token: String, @Body factRequest: DataResponse<RouteEventObjectRequest>): DataResponse<RouteAfterFactResponse>

    // Отправить фото маршрута
    @POST("v3/routes/events-photos")
    suspend fun postRoutePhoto(@Header("Authorization") token: String, @Body photoRequests: DataResponse<List<RoutePhotoRequest>>): DataResponse<List<PhotoResponse>>
    
    // Отправить ответ на задание
    @POST("v3/tasks-facts")
    suspend fun postTaskFacts(@Header("Authorization") token: String, @Body factRequest: DataResponse<FactEventObjectRequest>): DataResponse<TaskAfterFactResponse>
    //endregion

    //region logs
    @Multipart
    @POST("v3/logs")
    suspend fun sendLogs(@Header("Authorization") token: String, @Part filePart: MultipartBody.Part): Response<Unit>
    //endregion

}
