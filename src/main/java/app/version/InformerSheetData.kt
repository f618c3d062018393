/*
 * Holds the title, message, button text and link targets for an informer dialog, which
 * MainInformer carries as its optional dialog_strategy payload. Each property has a default, so
 * keys missing from the encoded data decode to empty strings, or to 1 for strategyId.
 */
package app.version

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name differs from the Kotlin class name, so any class discriminator in
 * encoded data must match that serial name.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.common.model.MainInformerDialogStrategy")
data class InformerSheetData(
    @SerialName("strategy_id") val strategyId: Int = 1,
    @SerialName("dialog_title") val dialogTitle: String = "",
    @SerialName("dialog_message") val dialogMessage: String = "",
    @SerialName("dialog_button") val dialogButton: String = "",
    @SerialName("dialog_webview_url") val dialogWebViewUrl: String = "",
    @SerialName("dialog_browser_url") val dialogBrowserUrl: String = "",
    @SerialName("dialog_deeplink") val dialogDeeplink: String = "",
) {
    // String form carries the serial class name rather than the Kotlin one.
    override fun toString(): String =
        "MainInformerDialogStrategy(strategyId=" + strategyId + ", dialogTitle=" + dialogTitle +
            ", dialogMessage=" + dialogMessage + ", dialogButton=" + dialogButton +
            ", dialogWebViewUrl=" + dialogWebViewUrl + ", dialogBrowserUrl=" + dialogBrowserUrl +
            ", dialogDeeplink=" + dialogDeeplink + ")"
}
