package ru.sollatro.tkoonline.utils

object DateTimeFormats {
    /** Формат даты для сервера */
    const val SERVER_DATE = "yyyyMMdd"
    /** Формат даты и времени для сервера */
    const val SERVER_DATE_TIME = "yyyyMMdd'T'HHmmssZ"
    /** Формат даты и времени с часовым поясом вида +03:00 */
    const val ROUTE_SERVER_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ssXXX"
    /** Формат даты для отображения */
    const val DATE = "dd.MM.yyyy"
    /** Формат времени для отображения */
    const val TIME = "HH:mm"
    /**
     * Names match the same pattern suffixes used for dates read from responses.
     */
    const val RESPONSE_DATE = "yyyy-MM-dd"
    /**
     * X parses an ISO offset such as +03 or Z.
     */
    const val RESPONSE_TIME = "HH:mm:ssX"
}
