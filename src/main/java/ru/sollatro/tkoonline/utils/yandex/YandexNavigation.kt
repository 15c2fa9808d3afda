package ru.sollatro.tkoonline.utils.yandex

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import ru.sollatro.tkoonline.model.NavigationApp

/**
 * Shows the point in the Yandex Maps app. Throws ActivityNotFoundException when it isn't
 * installed.
 */
fun runYandexMap(context: Context, location: Location) = runNavigationApp(
    context,
    NavigationApp.YandexMap,
    "yandexmaps://maps.yandex.ru/?pt=${location.longitude},${location.latitude}&z=17"
)

/**
 * Builds a route to the point in the Yandex Navigator app. Throws ActivityNotFoundException when
 * it isn't installed.
 */
fun runYandexNavigator(context: Context, location: Location) = runNavigationApp(
    context,
    NavigationApp.YandexNavigator,
    "yandexnavi://build_route_on_map?lat_to=${location.latitude}&lon_to=${location.longitude}"
)

private fun runNavigationApp(context: Context, app: NavigationApp, uri: String) {
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
    intent.setPackage(app.packageId)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(intent)
}
