/*
 * A one-method generic interface, so Java callers can pass a lambda.
 */
package function;

/**
 * Supplies a value when it is asked for (ApkFileUtils passes the apk path this way, so it is
 * resolved only where it is used).
 */
public interface IntentSupplier<T> {
    T get();
}
