/*
 * Fetches ChannelSettings from the service locator each time it runs, yielding null when it is
 * unresolved or of another type.
 */
package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.rest.models.ChannelSettings
import edna.chatcenter.core.serviceLocator.core.LocatorContext

private val RatingClickChannelSettingsProvider =
    { LocatorContext.locator.resolveInstanceOrNull(ChannelSettings::class)?.instance as? ChannelSettings }
