/*
 * Serializable ServiceCommand that DeepLinkMapper returns when a link's open_target is "browser".
 */
package app.command

import app.router.DeepLink
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.sylalio.lanmenix.utils.deeplink.command.OpenLinkInBrowser")
data class OpenLinkInBrowser(
    val deepLink: DeepLink
): ServiceCommand
