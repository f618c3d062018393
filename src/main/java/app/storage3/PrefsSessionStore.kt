/*
 * Keeps session identifiers and timestamps in a private SharedPreferences file, implementing
 * SessionStore's four properties. The strings and the long timestamp are stored as they are. The
 * Date is stored as a JSON string through the shared Json instance. Each setter writes through one
 * editor and applies asynchronously.
 */
package app.storage3

import android.content.Context
import java.util.Date
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

class PrefsSessionStore(context: Context, json: Json) : SessionStore(
        context.getSharedPreferences("preferences_4.0", Context.MODE_PRIVATE), json,
    ) {
    companion object {
        private const val NEON_ID = "pref_neon_id"
        private const val NEON_SESSION_ID = "pref_neon_session_id"
        private const val NEON_SESSION_ID_TIMESTAMP = "pref_neon_session_id_timestamp"
        private const val NEON_MAIN_BANNERS_TIMESTAMP = "pref_neon_main_banners_timestamp"
    }

    /**
     * One editor is reused by every setter, and each setter calls apply on it after putting its
     * value.
     */
    private val editor by lazy { prefs.edit() }

    /**
     * A missing key reads as the empty default, and a null from getString is also turned into
     * empty.
     */
    override var id
        get() = prefs.getString(NEON_ID, "") ?: ""
        set(id) = editor.putString(NEON_ID, id).apply()

    override var sessionId
        get() = prefs.getString(NEON_SESSION_ID, "") ?: ""
        set(id) = editor.putString(NEON_SESSION_ID, id).apply()

    // A missing or unreadable value falls back to the epoch
    override var sessionTimestamp
        get() = try {
            // The nullable Date serializer lets a stored JSON null decode to null, which then
            // falls to the epoch.
            json.decodeFromString(
                json.serializersModule.serializer<Date>().nullable,
                prefs.getString(NEON_SESSION_ID_TIMESTAMP, "") ?: ""
            )
        } catch (_: SerializationException) {
            null
        } ?: Date(0)
        set(timestamp) = editor.putString(
            NEON_SESSION_ID_TIMESTAMP, json.encodeToString(json.serializersModule.serializer<Date>(), timestamp)
        ).apply()

    /**
     * Stored as a raw long that reads as 0 when absent.
     */
    override var lanraVexTimestamp
        get() = prefs.getLong(NEON_MAIN_BANNERS_TIMESTAMP, 0L)
        set(timestamp) = editor.putLong(NEON_MAIN_BANNERS_TIMESTAMP, timestamp).apply()

}
