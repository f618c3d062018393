/*
 * Base store that exposes its SharedPreferences and Json to subclasses and callers.
 */
package app.storage3

import android.content.SharedPreferences
import kotlinx.serialization.json.Json

abstract class PrefsStore(
    val prefs: SharedPreferences, val json: Json,
)
