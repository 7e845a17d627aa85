/*
 * Wraps one int in an object whose value cannot change after construction.
 */
package com.galtenor.kxqp.util;

/**
 * 存储数字的盒子（用于保证数字是final型的）
 */
public final class IntBox {

    public final int value;

    public IntBox(int value) {
        this.value = value;
    }

}
