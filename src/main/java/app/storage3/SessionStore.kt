/*
 * Declares the session fields that a store must persist, passing the preferences and Json on to
 * PrefsStore unchanged.
 */
package app.storage3

import android.content.SharedPreferences
import java.util.Date
import kotlinx.serialization.json.Json

abstract class SessionStore(
    sharedPrefs: SharedPreferences, json: Json,
) : PrefsStore(sharedPrefs, json) {
    abstract var id: String
    abstract var sessionId: String
    abstract var sessionTimestamp: Date
    abstract var lanraVexTimestamp: Long
}
