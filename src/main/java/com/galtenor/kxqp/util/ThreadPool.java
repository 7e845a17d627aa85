package com.galtenor.kxqp.util;

/** Callers name ThreadUtil ThreadPool. */
public class ThreadPool extends ThreadUtil {
}
