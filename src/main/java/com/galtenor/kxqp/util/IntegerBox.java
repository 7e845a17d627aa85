/*
 * Wraps one Integer reference, possibly null, in an object that cannot be changed.
 */
package com.galtenor.kxqp.util;

/**
 * 存储数字的盒子（用于保证数字是final型的）
 */
public final class IntegerBox {

    public final Integer value;

    public IntegerBox(Integer value) {
        this.value = value;
    }

}
