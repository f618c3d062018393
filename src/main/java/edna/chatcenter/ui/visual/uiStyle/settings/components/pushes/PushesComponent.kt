/*
 * Holds adjustable push notification settings, seeded once from the theme's texts, colors and
 * images at construction.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.pushes

import android.content.Context
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts

/**
 * Кастомизация push уведомлений
 * @property context Context
 */
data class PushesComponent(
    internal val context: Context,
    private val colors: ChatColors,
    private val images: ChatImages,
    private val texts: ChatTexts) {

    /**
     * Body properties are left out of equals and copy; copy() resets them to theme values.
     */
    var pushesDefaultTitle = texts.defaultPushTitle

    var textColor = colors.pushMessage

    var pushBackgroundColor = colors.pushBackground

    var icon = images.pushIcon
}
