/*
 * Maps integer action codes to informer action kinds, falling back to NONE for any unrecognized
 * code.
 */
package app.version

internal enum class InformerActionType(val code: Int) {
    NONE(0),
    DIALOG(1),
    DEEPLINK(2),
    WEBVIEW(3),
    BROWSER(4),
    WEBAPP(5);

    companion object {
        fun fromCode(code: Int): InformerActionType {
            return entries.firstOrNull { it.code == code } ?: NONE
        }
    }
}
