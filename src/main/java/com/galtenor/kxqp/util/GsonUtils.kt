package com.galtenor.kxqp.util

/** Callers name UserInfoWrapper GsonUtils. */
typealias GsonUtils = UserInfoWrapper
