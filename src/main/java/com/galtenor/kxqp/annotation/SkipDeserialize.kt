/*
 * Marker annotation for fields, kept at runtime so reflection can detect it; it carries no values.
 */
package com.galtenor.kxqp.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SkipDeserialize()
