package sid.sdk.global.models

import kotlinx.serialization.Serializable

/**
 * SIDErrorTypes are used to identify which error dialog to display
 * - Used to identify which of the three error dialogs need to be shown
 * - Will default to NONE and the app will use the default error handling
 * - NONE - no SID error handling, default app error handling is used
 * - TYPE_1 - Error handler using type 1
 * - TYPE_2 - Error handler using type 2
 * - TYPE_3 - Error handler using type 3
 */
@Serializable
public enum class SIDErrorTypes(public val named: String) {
    /**
     * Each named value is distinct, so a string matches at most one constant; NONE leaves errors
     * to the app.
     */
    NONE("none"),
    TYPE_1("type1"),
    TYPE_2("type2"),
    TYPE_3("type3"),
}
