/*
 * Returns the first locale from LocaleListCompat.e(), or null if that list is empty, and builds a
 * d_2 from a logging flag.
 */
package app.locale

import androidx.core.os.LocaleListCompat
import ef.d_2
import java.util.Locale

class LocaleHelper {

    fun currentLocale(): Locale? {
        val locales = LocaleListCompat.e()
        return if (locales.isEmpty) null else locales[0]
    }

    fun createLogger(enableLogging: Boolean): d_2 = d_2.a.a(enableLogging)
}
