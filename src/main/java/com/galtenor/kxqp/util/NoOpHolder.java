/*
 * Declares an empty final class with no members.
 */
package com.galtenor.kxqp.util;

public final class NoOpHolder {
}
