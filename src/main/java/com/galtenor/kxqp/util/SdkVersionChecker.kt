package com.galtenor.kxqp.util

/** Callers name OsVersion SdkVersionChecker. */
typealias SdkVersionChecker = OsVersion
