package com.galtenor.kxqp.util;

/** Callers name ThreadUtil ThreadPools. */
public class ThreadPools extends ThreadUtil {
}
