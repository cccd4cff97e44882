package localeutil

import android.content.res.Configuration
import java.util.Locale
import java.util.function.Supplier

object LocaleLookup {
    fun getLocales(configuration: Configuration) = Locales(configuration)

    /** list.get() gives the configuration's first locale, or null when it has none. */
    class Locales(configuration: Configuration) {
        val list = Supplier<Locale?> { configuration.locales.get(0) }
    }
}
