package app.applog;

/**
 * Message handler specify, for developer
 */

public interface MessageHandler {

    /**
     * Message is final and text is a final public field, so the reference cannot change after
     * construction.
     */
    final class Message {
        public final String text;

        public Message(String text) {
            this.text = text;
        }
    }

    /**
     * Handle message
     *
     * @param message The message received
     */
    void handle(Message message);

}
