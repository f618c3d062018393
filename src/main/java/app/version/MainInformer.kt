/*
 * Describes a main-screen informer message in serialized form: a visibility flag, title,
 * background colour, an integer strategy, and a separate nullable nested payload for each strategy
 * kind. Decoding expirationDate needs a contextual Date serializer registered in the serializers
 * module, because the property is marked @Contextual. The screen property goes through
 * PromoSectionSerializer instead of the default enum handling.
 */
package app.version

import app.serializers.PromoSectionSerializer
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With every key absent, decoding yields a hidden informer with strategy 0, all strategy payloads
 * null, an expiration date at the epoch, and screen MAIN.
 */
@Serializable
@SerialName("ru.sylalio.lanmenix.core.data.common.model.MainInformerMessage")
data class MainInformer(
    @SerialName("show_informer") val showInformer: Boolean = false,
    @SerialName("main_title") val mainTitle: String = "",
    @SerialName("background_color") val backgroundColor: String = "",
    @SerialName("strategy") val strategy: Int = 0,
    @SerialName("dialog_strategy") val dialogStrategy: InformerSheetData? = null,
    @SerialName("deeplink_strategy") val deeplinkStrategy: MainInformerDeeplinkStrategy? = null,
    @SerialName("webview_strategy") val webViewStrategy: MainInformerWebViewStrategy? = null,
    @SerialName("browser_strategy") val browserStrategy: MainInformerBrowserStrategy? = null,
    @SerialName("webapp_strategy") val webAppStrategy: MainInformerWebAppStrategy? = null,
    @SerialName("expiration_date") val expirationDate: @Contextual Date = Date(0),
    @Serializable(with = PromoSectionSerializer::class)
    @SerialName("screen") val screen: PromoSection = PromoSection.MAIN,
) {
    // String form carries the serial class name rather than the Kotlin one.
    override fun toString(): String =
        "MainInformerMessage(showInformer=" + showInformer + ", mainTitle=" + mainTitle +
            ", backgroundColor=" + backgroundColor + ", strategy=" + strategy +
            ", dialogStrategy=" + dialogStrategy + ", deeplinkStrategy=" + deeplinkStrategy +
            ", webViewStrategy=" + webViewStrategy + ", browserStrategy=" + browserStrategy +
            ", webAppStrategy=" + webAppStrategy + ", expirationDate=" + expirationDate +
            ", screen=" + screen + ")"
}
