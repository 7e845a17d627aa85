/*
 * Provides null-tolerant string checks and a newline constant, and its private constructor keeps
 * it static-only.
 */
package text;

/**
 * String checks for the log helpers (zendesk/log/LogUtils).
 */
public final class StringHelper {
    /** One character: LogUtils.chunk steps over it after each break. */
    public static final String LINE_SEPARATOR = "\n";

    private StringHelper() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** True when the text holds a character other than white space. */
    public static boolean hasText(String str) {
        // trim drops characters up to U+0020, so a string of spaces and tabs is blank, while a
        // non-breaking space still counts as text.
        return str != null && str.trim().length() > 0;
    }
}
