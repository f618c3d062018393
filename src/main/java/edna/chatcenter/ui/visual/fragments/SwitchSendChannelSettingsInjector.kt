/*
 * Resolves ChannelSettings from the service locator for the send-button switch, returning null
 * when the lookup gives null or another type.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.rest.models.ChannelSettings
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object SwitchSendChannelSettingsInjector : Function0<ChannelSettings?> {
    override fun invoke() =
        LocatorContext.locator.resolveInstanceOrNull(ChannelSettings::class)?.instance as? ChannelSettings
}
