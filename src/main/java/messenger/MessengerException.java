/*
 * Checked exception whose constructor passes message and cause to Exception.
 */
package messenger;

public final class MessengerException extends Exception {
    MessengerException(int errorCode, String message, Throwable cause) {
        super(message, cause);
    }
}
