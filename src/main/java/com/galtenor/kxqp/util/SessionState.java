/*
 * A shared singleton of two volatile ints, so a value set on one thread is seen on others. Both
 * start at 0, and each setter replaces its value without checks.
 */
package com.galtenor.kxqp.util;

/**
 * Values of the current pay session: the primary value is the path (source number) the pay
 * screen or dialog was opened from, the secondary one the step the user reached.
 */
public class SessionState {
    public static final SessionState instance = new SessionState();

    private volatile int primaryValue;
    private volatile int secondaryValue;

    public int getPrimaryValue() {
        return primaryValue;
    }

    public void setPrimaryValue(int value) {
        primaryValue = value;
    }

    public int getSecondaryValue() {
        return secondaryValue;
    }

    public void setSecondaryValue(int value) {
        secondaryValue = value;
    }
}
