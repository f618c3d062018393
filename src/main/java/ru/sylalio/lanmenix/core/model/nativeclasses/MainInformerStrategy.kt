/*
 * Maps integer strategy codes to named informer strategies.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

enum class MainInformerStrategy(val value: Int) {
    NONE(0),
    DIALOG(1),
    DEEPLINK(2),
    WEBVIEW(3),
    BROWSER(4),
    ;


    companion object {
        fun from(s: Int): MainInformerStrategy {
            // Unknown codes fall back to NONE: from(3) is WEBVIEW, from(9) NONE.
            return MainInformerStrategy.entries.firstOrNull { it.value == s } ?: MainInformerStrategy.NONE
        }
    }
}
