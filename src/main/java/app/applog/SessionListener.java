/*
 * Listener that receives a duration as a long together with a last id string.
 */
package app.applog;

public interface SessionListener {
    void onSession(long duration, String lastId);
}
