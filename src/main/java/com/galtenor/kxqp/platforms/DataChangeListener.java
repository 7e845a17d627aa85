/*
 * The callback takes no arguments, so a listener must fetch any changed data itself.
 */
package com.galtenor.kxqp.platforms;

/**
 * Told by an app grid when its list of apps changed (an app was removed from it).
 */
public interface DataChangeListener {
    void onDataChanged();
}
