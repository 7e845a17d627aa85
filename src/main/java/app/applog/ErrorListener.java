/*
 * Single-method listener that receives an error message together with its throwable; InitConfig
 * stores one through setErrorListener.
 */
package app.applog;

public interface ErrorListener {
    void onError(String message, Throwable throwable);
}
