/*
 * Marker annotation for fields, retained at runtime for reflective lookup, with no parameters.
 */
package com.galtenor.kxqp.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class SkipSerialize
