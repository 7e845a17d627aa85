/*
 * Logging helpers that limit a tag's length, split long text into pieces and map a numeric level
 * to a letter.
 */
package zendesk.log;

import text.StringHelper;

import java.util.ArrayList;
import java.util.List;

class LogUtils {
    /**
     * An empty tag falls back to "Zendesk"; a longer one is cut to its first 23 characters, so a
     * 30-character tag keeps characters 0 to 22.
     */
    static String truncateTag(String str) {
        if (StringHelper.isEmpty(str)) {
            return "Zendesk";
        }
        return str.length() > 23 ? str.substring(0, 23) : str;
    }

    // Splits the text into pieces of at most i characters, also breaking at line separators.
    static List<String> chunk(String str, int i) {
        int min;
        ArrayList<String> arrayList = new ArrayList<>();
        // A size below 1 cannot split, so the text comes back whole, or as a single "" when it has
        // none.
        if (i < 1) {
            if (!StringHelper.hasText(str)) {
                arrayList.add("");
            } else {
                arrayList.add(str);
            }
            return arrayList;
        } else if (!StringHelper.hasText(str)) {
            arrayList.add("");
            return arrayList;
        } else if (str.length() < i) {
            arrayList.add(str);
            return arrayList;
        } else {
            int length = str.length();
            int i2 = 0;
            while (i2 < length) {
                int indexOf = str.indexOf(StringHelper.LINE_SEPARATOR, i2);
                if (indexOf == -1) {
                    indexOf = length;
                }
                // E.g. "abcdefghij" with i=4 and no separator: pieces end at 4, 8 and 10, giving
                // "abcd", "efgh" and "ij".
                do {
                    min = Math.min(indexOf, i2 + i);
                    arrayList.add(str.substring(i2, min));
                    i2 = min;
                } while (min < indexOf);
                // Skips the character at the separator's index. Text ending in a separator gets no
                // empty trailing piece, while two adjacent separators give an empty one.
                i2++;
            }
            return arrayList;
        }
    }

    /**
     * Maps 2, 3, 5, 6 and 7 to V, D, W, E and A; every other value, including 4, gives 'I'.
     */
    static char levelToChar(int i) {
        if (i == 2) {
            return 'V';
        }
        if (i == 3) {
            return 'D';
        }
        if (i == 5) {
            return 'W';
        }
        if (i == 6) {
            return 'E';
        }
        if (i != 7) {
            return 'I';
        }
        return 'A';
    }
}
