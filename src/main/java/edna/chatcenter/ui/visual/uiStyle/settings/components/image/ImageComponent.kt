/*
 * Holds the image-related style settings for the chat UI as mutable Int properties, each seeded
 * once, at construction, from the ChatColors and ChatImages it is given or from R.dimen resource
 * ids. Callers can overwrite any property after creation. The initializers copy the current
 * values, so later changes to the colors or images objects are not reflected here.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.image

import android.content.Context
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatColors
import edna.chatcenter.ui.visual.uiStyle.settings.theme.ChatImages

/**
 * Being a data class, equals, hashCode, toString and copy use only the three constructor
 * parameters. Two instances with different overridden properties still compare equal, and copy()
 * runs the initializers again, so every override made on the source is lost.
 */
data class ImageComponent(
    internal val context: Context,
    private val colors: ChatColors,
    private val images: ChatImages,
) {

    /**
     * Color settings take the value the ChatColors instance holds at construction time.
     */
    var imageScreenBackgroundColor: Int = colors.imageScreenBackground
    var chatBackgroundColor: Int = colors.chatBackground
    var bodyIconsTintColor: Int = colors.bodyIconsTint
    var rateStarColor: Int = colors.rateStar
    var chatErrorScreenImageTintColor: Int = colors.chatErrorScreenImageTint
    var quickRepliesTextColor: Int = colors.quickRepliesText
    var surveyUnselectedColorFilter: Int = colors.surveyUnselectedColorFilter
    var surveySelectedColorFilter: Int = colors.surveySelectedColorFilter

    /**
     * Image settings are taken from the matching ChatImages values in the same way.
     */
    var placeholderImage: Int = images.imagePlaceholder
    var logoImage: Int = images.logoImage
    var operatorAvatarPlaceholderImage: Int = images.operatorAvatarPlaceholder
    var outgoingImageMask: Int = images.outgoingImageMask
    var incomingImageMask: Int = images.incomingImageMask
    var scrollDownButtonIcon: Int = images.scrollDownButtonIcon
    var scrollDownBackgroundImage: Int = images.scrollDownBackground
    var scrollUpButtonIcon: Int = images.scrollUpButtonIcon
    var scrollUpBackgroundImage: Int = images.scrollDownBackground
    var rateStarSelectedImage: Int = images.rateStarSelected
    var errorScreenImage: Int = images.errorScreenImage
    var playIconImage: Int = images.playIcon
    var pauseIconImage: Int = images.pauseIcon
    var scheduleMessageIcon: Int = images.scheduleMessageIcon
    var binarySurveyLikeUnselectedIcon: Int = images.binarySurveyLikeUnselectedIcon
    var binarySurveyLikeSelectedIcon: Int = images.binarySurveyLikeSelectedIcon
    var binarySurveyDislikeSelectedIcon: Int = images.binarySurveyDislikeSelectedIcon
    var binarySurveyDislikeUnselectedIcon: Int = images.binarySurveyDislikeUnselectedIcon
    var rateStarUnselectedImage: Int = images.rateStarUnselected
    var attachmentQuoteIcon: Int = images.attachmentQuoteIcon
    var quoteBackground: Int = images.quoteBackgroundImage
    var quoteBackgroundTintColor: Int = colors.quoteBgColor
    var quoteDelimiterTintColor: Int = colors.quoteDelimiterColor
    var quoteIconBackground: Int = images.quoteIconBackground
    var quoteFileIcon: Int = images.quoteFileIcon
    var quoteMicIcon: Int = images.quoteMicIcon
    var quoteImageMask: Int = images.quoteImageMask
    var infoIcon = images.infoIcon

    var infoIconColor = colors.infoIcon
    var errorIconColor = colors.errorIcon

    var quoteIconTintColor: Int = colors.quoteIconTintColor

    /**
     * These hold R.dimen resource ids rather than pixel sizes, so callers must resolve them
     * through resources before use.
     */
    var welcomeLogoWidth: Int = R.dimen.ecc_welcome_logo_width
    var welcomeLogoHeight: Int = R.dimen.ecc_welcome_logo_height
    var operatorAvatarSize: Int = R.dimen.ecc_operator_photo_size
    var filesAndMediaIconSize: Int = R.dimen.ecc_input_height

    /**
     * The four ids are passed in left, top, right, bottom order, as the outgoing border names
     * show.
     */
    var outgoingImageBorders: SideSize = SideSize(
        R.dimen.ecc_outgoingImageBorderLeft,
        R.dimen.ecc_outgoingImageBorderTop,
        R.dimen.ecc_outgoingImageBorderRight,
        R.dimen.ecc_outgoingImageBorderBottom
    )
    /**
     * Incoming borders use the general margin dimensions in the same order.
     */
    var incomingImageBorders: SideSize =
        SideSize(
            R.dimen.ecc_margin_big,
            R.dimen.ecc_margin_three_fourth,
            R.dimen.ecc_margin_three_fourth,
            R.dimen.ecc_margin_three_fourth
        )
}
