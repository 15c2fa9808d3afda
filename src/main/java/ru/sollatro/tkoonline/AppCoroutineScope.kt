/*
 * Qualifier that marks the application-wide CoroutineScope binding for injection.
 */
package ru.sollatro.tkoonline

import javax.inject.Qualifier

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AppCoroutineScope(
)
