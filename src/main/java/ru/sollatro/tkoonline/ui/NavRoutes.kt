/*
 * Defines the route strings for the app's screens. Screens without arguments get a plain constant.
 * Each screen with arguments gets a nested object that holds three things: a TEMPLATE with {name}
 * placeholders, one or more builders that produce the concrete string with real values, and an
 * Args object that re-exposes the argument names. Each object builds its template and its builders
 * from the same private TAG constants, so the query keys in both stay identical.
 */
package ru.sollatro.tkoonline.ui

import java.net.URLEncoder
import kotlin.text.Charsets

object NavRoutes {
    /**
     * Экран авторизации
     */
    const val LOGIN = "login"

    /**
     * Экран разрешений
     */
    const val PERMISSIONS = "permissions"

    /**
     * Экран ВУ
     */
    const val DISPATCHERS = "dispatchers"

    /**
     * Экран с заданиями
     */
    const val TASKS = "tasks"

    /**
     * Экран с маршрутами
     */
    const val ROUTES = "routes"

    /**
     * Экран старта маршрута
     */
    const val ROUTE_START = "routeStart"

    /**
     * Экран завершения маршрута
     */
    const val ROUTE_END = "routeEND"

    /**
     * Builds "settings" alone, or "settings?focus=<value>" when a non-blank value is given. For
     * example, route("phone") gives "settings?focus=phone", and route("  ") gives "settings". The
     * value is appended as given.
     */
    object Settings {
        // Константы для имен аргументов
        private const val TAG_FOCUS = "focus"

        private const val ROUTE_NAME = "settings"
        const val TEMPLATE = "$ROUTE_NAME?focus={$TAG_FOCUS}"

        // Метод для формирования "настоящего" маршрута, используемого при навигации
        fun route(fieldForFocus: String? = null): String {
            return buildString {
                append(ROUTE_NAME)

                // Если fieldForFocus не null и не пустая строка,
                // то добавляем его в query
                if (!fieldForFocus.isNullOrBlank()) {
                    append("?$TAG_FOCUS=$fieldForFocus")
                }
                // Иначе возвращается просто "settings"
            }
        }

        /**
         * Makes the private tag public under a stable name, so the key matches the one used in
         * TEMPLATE and route.
         */
        object Args {
            const val FOCUS = TAG_FOCUS
        }
    }

    object TaskDetails {
        // Константы для имен аргументов
        private const val TAG_TASK_ID = "taskId"

        private const val ROUTE_NAME = "task"
        const val TEMPLATE = "$ROUTE_NAME?taskId={$TAG_TASK_ID}"

        // Метод для формирования "настоящего" маршрута, используемого при навигации
        fun routeWithTask(taskId: Long? = null): String = buildString {
            append(ROUTE_NAME)

            // Если taskId не null, то добавляем его в query
            taskId?.let { append("?$TAG_TASK_ID=$taskId") }
            // Если taskId равен null, возвращается просто "task"
        }

        object Args {
            const val TASK_ID = TAG_TASK_ID
        }
    }

    object TaskFreeTypeSelection {
        private const val TAG_GARBAGE_SOURCE_ID = "garbageSourceId"
        private const val TAG_ZONE_ID = "zoneId"

        const val ROUTE_NAME = "TaskFreeTypeSelection"
        /**
         * The template declares two arguments, but each builder below writes only one of them.
         * Every concrete route therefore carries a single query key and leaves the other argument
         * absent.
         */
        const val TEMPLATE = "$ROUTE_NAME?garbageSourceId={$TAG_GARBAGE_SOURCE_ID}&zoneId={$TAG_ZONE_ID}"

        /**
         * For example, routeWithGarbageSource("15") gives
         * "TaskFreeTypeSelection?garbageSourceId=15", with no zoneId.
         */
        fun routeWithGarbageSource(garbageSourceId: String? = null): String = buildString {
            append(ROUTE_NAME)

            // Если garbageSourceId не null, то добавляем его в query
            garbageSourceId?.let {append("?$TAG_GARBAGE_SOURCE_ID=$garbageSourceId")}
            // Если garbageSourceId равен null, возвращается просто "TaskFreeTypeSelection"
        }

        /**
         * For example, routeWithZone("7") gives "TaskFreeTypeSelection?zoneId=7", with no
         * garbageSourceId.
         */
        fun routeWithZone(zoneId: String? = null): String = buildString {
            append(ROUTE_NAME)

            // Если zoneId не null, то добавляем его в query
            zoneId?.let {append("?$TAG_ZONE_ID=$zoneId")}
            // Если zoneId равен null, возвращается просто "TaskFreeTypeSelection"
        }

        object Args {
            const val GARBAGE_SOURCE_ID = TAG_GARBAGE_SOURCE_ID
            const val ZONE_ID = TAG_ZONE_ID
        }
    }

    object TaskFreeDetails {
        private const val TAG_TASK_TYPE_ID = "taskTypeId"

        private const val ROUTE_NAME = "taskFree"
        const val TEMPLATE = "$ROUTE_NAME?taskTypeId={$TAG_TASK_TYPE_ID}"

        /**
         * taskTypeId is a non-null Int, so the query is always present. For example,
         * routeWithTaskType(3) gives "taskFree?taskTypeId=3".
         */
        fun routeWithTaskType(taskTypeId: Int): String = buildString {
            append(ROUTE_NAME)

            append("?$TAG_TASK_TYPE_ID=$taskTypeId")
        }

        object Args {
            const val TASK_TYPE_ID = TAG_TASK_TYPE_ID
        }
    }

    object TaskQRScanner {
        private const val TAG_TASK_ID = "taskId"
        private const val TAG_CONTAINER_TYPE = "containerType"
        private const val TAG_VOLUME = "volume"
        /**
         * This key is snake_case, unlike the other keys. The template and the builder both write
         * this exact spelling.
         */
        private const val TAG_CONTAINER_MATERIAL_ID = "container_material_id"

        private const val ROUTE_NAME = "taskQRScanner"
        const val TEMPLATE =
            "$ROUTE_NAME?taskId={$TAG_TASK_ID}&containerType={$TAG_CONTAINER_TYPE}&volume={$TAG_VOLUME}&container_material_id={$TAG_CONTAINER_MATERIAL_ID}"

        /**
         * Only containerType is mandatory; the other three are skipped when null. For example,
         * route(null, 2, "1.1", null) gives "taskQRScanner?containerType=2&volume=1.1". Keys
         * appear in a different order than in TEMPLATE.
         */
        fun route(taskId: Long?, containerType: Int, volume: String?, materialId: Long?): String =
            buildString {
                append(ROUTE_NAME)

                // This must stay the first append, because it is the only one that starts the
                // query with "?". Every optional argument after it begins with "&".
                append("?$TAG_CONTAINER_TYPE=$containerType")

                if (volume != null) append("&$TAG_VOLUME=$volume")

                // Если materialId не null, то добавляем его в query
                if (materialId != null) append("&$TAG_CONTAINER_MATERIAL_ID=$materialId")

                // Если taskId не null, то добавляем его в query
                if (taskId != null) append("&$TAG_TASK_ID=$taskId")
            }

        object Args {
            const val TASK_ID = TAG_TASK_ID
            const val CONTAINER_TYPE = TAG_CONTAINER_TYPE
            const val VOLUME = TAG_VOLUME
            const val CONTAINER_MATERIAL_ID = TAG_CONTAINER_MATERIAL_ID
        }
    }

    object TakePhoto {
        private const val TAG_TAG = "tag"
        private const val TAG_LATITUDE = "latitude"
        private const val TAG_LONGITUDE = "longitude"
        private const val TAG_IS_MANUAL = "isManual"
        private const val TAG_MAX_DISTANCE = "maxDistance"
        private const val TAG_IS_FOR_TASK_WITH_ID = "isForTaskWithId"

        const val ROUTE_NAME = "takePhoto"
        const val TEMPLATE =
            "$ROUTE_NAME?tag={$TAG_TAG}&latitude={$TAG_LATITUDE}&longitude={$TAG_LONGITUDE}&isManual={$TAG_IS_MANUAL}&maxDistance={$TAG_MAX_DISTANCE}&isForTaskWithId={$TAG_IS_FOR_TASK_WITH_ID}"

        /**
         * Every argument is interpolated unconditionally, so a null coordinate becomes the text
         * "null". For example, route("a", null, 37.6, false, 50, true) gives
         * "takePhoto?tag=a&latitude=null&longitude=37.6&isManual=false&maxDistance=50&isForTaskWithId=true".
         * The tag is not URL-encoded.
         */
        fun route(tag: String, latitude: Double?, longitude: Double?, isManualLocation: Boolean, maxDistance: Int, isForTaskWithId: Boolean) =
            "$ROUTE_NAME?$TAG_TAG=$tag&$TAG_LATITUDE=$latitude&$TAG_LONGITUDE=$longitude&$TAG_IS_MANUAL=$isManualLocation&$TAG_MAX_DISTANCE=$maxDistance&$TAG_IS_FOR_TASK_WITH_ID=$isForTaskWithId"

        object Args {
            const val TAG = TAG_TAG
            const val LATITUDE = TAG_LATITUDE
            const val LONGITUDE = TAG_LONGITUDE
            const val IS_MANUAL = TAG_IS_MANUAL
            const val MAX_DISTANCE = TAG_MAX_DISTANCE
            const val IS_FOR_TASK_WITH_ID = TAG_IS_FOR_TASK_WITH_ID
        }
    }

    object ShowPhoto {
        private const val TAG_PHOTO_ID = "photoId"

        private const val ROUTE_NAME = "showPhoto"
        const val TEMPLATE = "$ROUTE_NAME?photoId={$TAG_PHOTO_ID}"

        /**
         * For example, route(5) gives "showPhoto?photoId=5".
         */
        fun route(photoId: Long) = "$ROUTE_NAME?$TAG_PHOTO_ID=$photoId"

        object Args {
            const val PHOTO_ID = TAG_PHOTO_ID
        }
    }

    object ShowPhotoGallery {
        private const val TAG_PHOTOS = "photos" // Ключ аргумента для списка фото
        private const val TAG_POSITION = "position"

        private const val ROUTE_NAME = "showPhotoGallery"
        /**
         * The template has one photos placeholder, but route repeats the photos key once per list
         * item.
         */
        const val TEMPLATE = "$ROUTE_NAME?$TAG_PHOTOS={$TAG_PHOTOS}&$TAG_POSITION={$TAG_POSITION}"

        /**
         * Each photo string is form-encoded with UTF-8, so a space becomes "+". For example,
         * route(listOf("a b", "c"), 1) gives "showPhotoGallery?photos=a+b&photos=c&position=1". An
         * empty list gives "showPhotoGallery?&position=<n>".
         */
        fun route(photos: List<String>, position: Int) =
            "$ROUTE_NAME?" +
                    photos.joinToString(separator = "&") {
                "$TAG_PHOTOS=${URLEncoder.encode(it, Charsets.UTF_8.name())}" // Кодируем каждое значение
            } +
                    "&$TAG_POSITION=$position"

        object Args {
            const val PHOTOS = TAG_PHOTOS
            const val POSITION = TAG_POSITION
        }
    }

    object GarbageSourceDetails {
        private const val TAG_GARBAGE_SOURCE_ID = "garbageSourceId"

        private const val ROUTE_NAME = "garbageSourceDetails"
        const val TEMPLATE = "$ROUTE_NAME?garbageSourceId={$TAG_GARBAGE_SOURCE_ID}"
        /**
         * For example, route(10) gives "garbageSourceDetails?garbageSourceId=10". Here the id is a
         * Long, while TaskFreeTypeSelection takes the same key name as a String.
         */
        fun route(garbageSourceId: Long) = "$ROUTE_NAME?$TAG_GARBAGE_SOURCE_ID=$garbageSourceId"

        object Args {
            const val GARBAGE_SOURCE_ID = TAG_GARBAGE_SOURCE_ID
        }
    }

    /**
     * Экран проверка работы блютуз
     */
    const val BLE_DEBUG = "bleDebug"
}
