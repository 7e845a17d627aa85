package com.galtenor.kxqp.util

/** Callers name PackageInfoUtils PackageUtil. */
typealias PackageUtil = PackageInfoUtils
