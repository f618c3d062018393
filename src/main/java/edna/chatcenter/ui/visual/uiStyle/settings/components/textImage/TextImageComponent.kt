/*
 * Holds the changeable style settings for the bottom file, camera and gallery buttons and the send
 * icon. Each setting starts from the given colors, texts and images when the instance is built,
 * and TextImageViewSelector reads the current values.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.textImage

import android.content.Context
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatTexts

/**
 * As a data class, equals, hashCode and copy cover only the four constructor values. Two instances
 * with different settings below still compare equal, and copy resets those settings to their
 * defaults.
 */
data class TextImageComponent(
    internal val context: Context,
    private val colors: ChatColors,
    private val texts: ChatTexts,
    private val images: ChatImages
    ) {
    var bottomButtonsTextSize = R.dimen.ecc_text_small
    var bottomButtonsElevation = R.dimen.ecc_bottom_buttons_elevation
    /**
     * Copied once at construction, so assigning bottomButtonsElevation later leaves this value
     * unchanged.
     */
    var sendIconElevation = bottomButtonsElevation

    //text component:
    var bottomFileText: Int? = texts.file
    var bottomCameraText: Int? = texts.camera
    var bottomGalleryText: Int? = texts.gallery

    var bottomFileTextColor: Int = colors.main
    var bottomCameraTextColor: Int = colors.main
    var bottomGalleryTextColor: Int = colors.main

    //background component:
    var bottomButtonsBackgroundColor: Int = colors.bottomButtonsBackground
    var sendIconBackgroundColor: Int = colors.bottomButtonsBackground

    var bottomButtonsTintColor: Int = colors.main
    var sendIconTintColor: Int = colors.main
    var sentTextColor: Int = colors.bottomButtonTextColor

    //image component:
    var bottomFileIcon: Int = images.attachmentFileIcon
    var bottomCameraIcon: Int = images.attachmentCameraIcon
    var bottomGalleryIcon: Int = images.attachmentGalleryIcon
    var attachmentSendIcon: Int = images.attachmentSendIcon
}
