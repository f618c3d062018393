package edna.chatcenter.ui.visual.controllers

import edna.chatcenter.core.rest.models.ChannelSettings
import edna.chatcenter.core.serviceLocator.core.LocatorContext

/**
 * провайдер [ChannelSettings]
 *
 * Родитель: [ChatController.bindFragment]
 */
private val ChatControllerBindFragmentChannelSettingsProvider: Function0<ChannelSettings?> =
    {
        val channelSettings = LocatorContext
            .locator
            .resolveInstanceOrNull(ChannelSettings::class)
            ?.instance as? ChannelSettings

        channelSettings
    }
