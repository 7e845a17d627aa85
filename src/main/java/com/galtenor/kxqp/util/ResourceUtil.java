package com.galtenor.kxqp.util;

/** Callers name ViewInflater ResourceUtil. */
public class ResourceUtil extends ViewInflater {
}
