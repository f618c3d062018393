/*
 * Serializable informer message: a display flag, title and emoji text, an integer strategy code,
 * four nullable strategy payloads and an expiration date.
 */
package ru.sylalio.lanmenix.core.model.nativeclasses

import kotlinx.serialization.Contextual
import java.util.Date

/**
 * Each field has a default, so absent keys decode to false, empty text, 0, null or the epoch; the
 * contextual Date needs a registered serializer.
 */
@kotlinx.serialization.Serializable
data class MainInformerMessage(
    @kotlinx.serialization.SerialName("show_informer")
    val showInformer: Boolean = false,
    @kotlinx.serialization.SerialName("main_title")
    val mainTitle:String = "",
    @kotlinx.serialization.SerialName("main_emoji")
    val mainEmoji:String = "",
    val strategy: Int = 0,
    @kotlinx.serialization.SerialName("dialog_strategy")
    val dialogStrategy: MainInformerDialogStrategy? = null,
    @kotlinx.serialization.SerialName("deeplink_strategy")
    val deeplinkStrategy: MainInformerDeeplinkStrategy? = null,
    @kotlinx.serialization.SerialName("webview_strategy")
    val webViewStrategy: MainInformerWebViewStrategy? = null,
    @kotlinx.serialization.SerialName("browser_strategy")
    val browserStrategy: MainInformerBrowserStrategy? = null,
    @kotlinx.serialization.SerialName("expiration_date")
    @Contextual
    val expirationDate: Date = Date(0L),
)
