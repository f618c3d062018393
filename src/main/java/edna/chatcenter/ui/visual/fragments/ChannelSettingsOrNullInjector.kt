/*
 * Resolves ChannelSettings from the service locator; the safe call and as? cast return null
 * instead of throwing.
 */
package edna.chatcenter.ui.visual.fragments

import edna.chatcenter.core.rest.models.ChannelSettings
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object ChannelSettingsOrNullInjector : Function0<ChannelSettings?> {
    override fun invoke() = LocatorContext.locator.resolveInstanceOrNull(ChannelSettings::class)?.instance as? ChannelSettings
}
