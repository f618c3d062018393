/*
 * Builds, once at object initialisation, a map from each RemoteConfigKey's remote key to a value
 * parsed from the string defaults into the type of the key's own default. The key's default is
 * used when the entry is missing or does not parse.
 */
package app.config

import app.config2.RemoteConfigDefaults
import java.util.Locale

internal object ConfigValues {

    private val defaultValues = RemoteConfigDefaults.defaults

    val values: Map<String, Any> = RemoteConfigKey.values()
        .associate {
            val defaultValue = it.defaultValue()
            val value = when (defaultValue) {
                // Booleans are matched without regard to case but strictly: "TRUE" gives true,
                // while "yes" keeps the default.
                true, false -> defaultValues[it.remoteKey()]?.lowercase(Locale.ROOT)?.toBooleanStrictOrNull() ?: defaultValue
                is String -> defaultValues[it.remoteKey()] ?: defaultValue
                is Int -> defaultValues[it.remoteKey()]?.toIntOrNull() ?: defaultValue
                is Long -> defaultValues[it.remoteKey()]?.toLongOrNull() ?: defaultValue
                is Float -> defaultValues[it.remoteKey()]?.toFloatOrNull() ?: defaultValue
                is Double -> defaultValues[it.remoteKey()]?.toDoubleOrNull() ?: defaultValue
                else -> defaultValues[it.remoteKey()] ?: defaultValue.toString()
            }
            it.remoteKey() to value
        }
}
