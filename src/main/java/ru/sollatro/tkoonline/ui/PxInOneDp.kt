/*
 * Declares PxInOneDp, a javax.inject qualifier that separates injected bindings sharing one type.
 */
package ru.sollatro.tkoonline.ui

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.BINARY)
@Qualifier
annotation class PxInOneDp
