package com.galtenor.kxqp.util;

/** Callers name ViewInflater ViewUtil. */
public class ViewUtil extends ViewInflater {
}
