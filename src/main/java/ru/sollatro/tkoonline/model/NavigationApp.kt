/*
 * Lists the supported navigation apps, each tied to its Android package name.
 */
package ru.sollatro.tkoonline.model

enum class NavigationApp {

    YandexMap {
        override val packageId = "ru.yandex.yandexmaps"
    },

    YandexNavigator {
        override val packageId = "ru.yandex.yandexnavi"
    };

    abstract val packageId: String
}
