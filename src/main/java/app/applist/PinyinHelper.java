/*
 * One helper, created lazily under a lock, serves all callers. Latin-ASCII also strips accents, so
 * "Émile" sorts under E, while "3D Maze" gives #.
 */
package app.applist;

import android.icu.text.Transliterator;

import java.util.Locale;

/**
 * Sort letter of an app name for the A-Z index: the first letter of its Latin spelling (Chinese
 * names by their pinyin), or "#" when that is no letter A-Z.
 */
public class PinyinHelper {
    private static PinyinHelper instance;
    private final Transliterator toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    public String getSortLetters(String name) {
        String latin = name == null ? "" : toLatin.transliterate(name.trim());
        // Null or blank names transliterate to an empty string and go straight to #; only the
        // first character of the result is tested.
        String first = latin.isEmpty() ? "#" : latin.substring(0, 1).toUpperCase(Locale.ROOT);
        return first.matches("[A-Z]") ? first : "#";
    }
}
