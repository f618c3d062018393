package edna.chatcenter.ui.visual.uiStyle.settings.components.balloon

import android.content.Context
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts

/**
 * Values are copied from the theme objects once, at construction; later changes to colors, images
 * or texts do not reach an existing component.
 */
class BalloonComponent(
    internal val context: Context,
    colors: ChatColors,
    images: ChatImages,
    texts: ChatTexts
) {

    /**
     * Initial text and background colors come from the theme's balloon entries; reassigning them
     * affects only this component.
     */
    var balloonTextColor = colors.balloonText
    var balloonBackgroundColor = colors.balloonBackground

    /**
     * The text size of the balloon.
     */
    var balloonTextSize = R.dimen.ecc_text_medium

    /**
     * The background image of the balloon.
     */
    var balloonBackgroundImage = images.balloonBackground

    /**
     * The error message shown when chat settings are not loaded yet.
     */
    var settingsNotLoadedToastErrorText = texts.settingsNotLoadedToastErrorText

    /**
     * The error message shown when history is not loaded yet.
     */
    var historyNotLoadedToastErrorText = texts.historyNotLoadedToastErrorText

    /**
     * The error message shown when attachment settings are not loaded yet.
     */
    var attachmentSettingsNotLoadedToastErrorText = texts.attachmentSettingsNotLoadedToastErrorText

    /**
     * The error message shown when the library is not initialized yet.
     */
    var libraryNotInitializedToastErrorText = texts.libraryNotInitializedToastErrorText
}
