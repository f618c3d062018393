/*
 * Looks up channel settings in the service locator and yields null when none is registered or the
 * instance has another type.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.rest.models.ChannelSettings
import edna.chatcenter.core.serviceLocator.core.LocatorContext

object ChannelSettingsProvider : () -> ChannelSettings? {
    override fun invoke(): ChannelSettings? {
        return LocatorContext.locator.resolveInstanceOrNull(ChannelSettings::class)?.instance as? ChannelSettings
    }
}
