package app.ui3

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.ConfigurationCompat
import java.util.Locale

/**
 * Formats with the JVM default locale, not the configuration's.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun format(string: String, vararg args: Any?): String =
    String.format(string, *args)

/**
 * Reads the string resource [id] through the resources of the current context.
 */
@Composable
fun getString(
    @StringRes id: Int
): String {
    // Read so that callers recompose when the configuration changes.
    LocalConfiguration.current
    val context = LocalContext.current
    return context.resources.getString(id)
}




/**
 * Formats the string resource [id] with [formatArgs], using the first locale of the current
 * configuration, or the default locale when the configuration has none.
 */
@Composable
fun getLocalizedString(
    @StringRes id: Int,
    vararg formatArgs: Any
): String {
    val string = getString(id)
    val configuration = LocalConfiguration.current
    // get(0) is null when the locale list is empty, hence the fallback.
    val locale = ConfigurationCompat.getLocales(configuration).get(0) ?: Locale.getDefault()
    // The locale sets digits and separators, e.g. "%.1f" of 1.5 gives "1,5" under German.
    return String.format(locale, string, *formatArgs)
}
