package com.galtenor.kxqp.util

/** Callers name ThreadUtil ThreadPools and ThreadPool. */
typealias ThreadPools = ThreadUtil
typealias ThreadPool = ThreadUtil
