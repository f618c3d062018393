/*
 * Maps each ImageStyleEnum key to an ImagesChatStyle built from the properties of the
 * ImageComponent passed to the constructor. The single method get builds a fresh style object on
 * every call and reads the component's properties at that moment, so it holds no state of its own.
 * Several keys share the same drawable and differ only in tint, mask, borders or size. Any style
 * field a branch does not pass keeps the default declared by ImagesChatStyle.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.image

import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.structures.SideSize
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BackgroundStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ImagesChatStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ViewSizeStyle

class ImageViewSelector(private val component: ImageComponent) {

    /**
     * The when is an expression with no else branch, so it must cover every ImageStyleEnum value;
     * adding a constant to the enum fails compilation until a branch is added here.
     */
    fun get(key: ImageStyleEnum): ImagesChatStyle {
        return when (key) {
            ImageStyleEnum.ERROR_SCREEN_IMAGE -> {
                ImagesChatStyle(
                    image = component.errorScreenImage,
                    tintColor = component.chatErrorScreenImageTintColor
                )
            }
            // Outgoing and incoming images use the same placeholderImage and differ only in which
            // mask and borders are read from the component.
            ImageStyleEnum.OUTGOING_IMAGE -> {
                ImagesChatStyle(
                    mask = component.outgoingImageMask,
                    image = component.placeholderImage,
                    borders = component.outgoingImageBorders
                )
            }
            ImageStyleEnum.INCOMING_IMAGE -> {
                ImagesChatStyle(
                    mask = component.incomingImageMask,
                    image = component.placeholderImage,
                    borders = component.incomingImageBorders
                )
            }
            // Both scroll buttons share bodyIconsTintColor; only the background image and the icon
            // differ between SCROLL_DOWN and SCROLL_UP.
            ImageStyleEnum.SCROLL_DOWN -> {
                ImagesChatStyle(
                    background = BackgroundStyle(
                        backgroundImage = component.scrollDownBackgroundImage
                    ),
                    image = component.scrollDownButtonIcon,
                    tintColor = component.bodyIconsTintColor
                )
            }
            ImageStyleEnum.SCROLL_UP -> {
                ImagesChatStyle(
                    background = BackgroundStyle(
                        backgroundImage = component.scrollUpBackgroundImage
                    ),
                    image = component.scrollUpButtonIcon,
                    tintColor = component.bodyIconsTintColor
                )
            }
            // The logo sits on the chat background colour, and its width and height come from two
            // separate component values, so it need not be square.
            ImageStyleEnum.LOGO_IMAGE -> {
                ImagesChatStyle(
                    background = BackgroundStyle(
                        backgroundColor = component.chatBackgroundColor
                    ),
                    image = component.logoImage,
                    sizeStyle = ViewSizeStyle(
                        width = component.welcomeLogoWidth,
                        height = component.welcomeLogoHeight
                    )
                )
            }
            // ERROR_ICON and INFO_ICON draw the same infoIcon drawable; only the tint,
            // errorIconColor or infoIconColor, tells them apart.
            ImageStyleEnum.ERROR_ICON -> {
                ImagesChatStyle(
                    image = component.infoIcon,
                    tintColor = component.errorIconColor
                )
            }
            ImageStyleEnum.SCHEDULE_ICON -> {
                ImagesChatStyle(
                    image = component.scheduleMessageIcon
                )
            }
            ImageStyleEnum.INFO_ICON -> {
                ImagesChatStyle(
                    image = component.infoIcon,
                    tintColor = component.infoIconColor
                )
            }
            // The avatar is square because operatorAvatarSize is used for both width and height.
            ImageStyleEnum.CONSULT_MESSAGE_AVATAR -> {
                ImagesChatStyle(
                    image = component.operatorAvatarPlaceholderImage,
                    sizeStyle = ViewSizeStyle(
                        width = component.operatorAvatarSize,
                        height = component.operatorAvatarSize
                    )
                )
            }
            // The padding is fixed to the ecc_margin_half dimension resource on all four sides
            // rather than read from the component, so it cannot be changed through ImageComponent;
            // the background colour reuses quoteDelimiterTintColor.
            ImageStyleEnum.QUOTE_FILE -> {
                ImagesChatStyle(
                    background = BackgroundStyle(
                        backgroundColor = component.quoteDelimiterTintColor,
                        backgroundImage = component.quoteIconBackground
                    ),
                    image = component.quoteFileIcon,
                    tintColor = component.quoteIconTintColor,
                    padding = SideSize(
                        top = R.dimen.ecc_margin_half,
                        bottom = R.dimen.ecc_margin_half,
                        start = R.dimen.ecc_margin_half,
                        end = R.dimen.ecc_margin_half
                    )
                )
            }
            // Matches QUOTE_FILE except for the icon, quoteMicIcon instead of quoteFileIcon, so a
            // change to the shared background, tint or padding has to be made in both branches.
            ImageStyleEnum.QUOTE_VOICE -> {
                ImagesChatStyle(
                    background = BackgroundStyle(
                        backgroundColor = component.quoteDelimiterTintColor,
                        backgroundImage = component.quoteIconBackground
                    ),
                    image = component.quoteMicIcon,
                    tintColor = component.quoteIconTintColor,
                    padding = SideSize(
                        top = R.dimen.ecc_margin_half,
                        bottom = R.dimen.ecc_margin_half,
                        start = R.dimen.ecc_margin_half,
                        end = R.dimen.ecc_margin_half
                    )
                )
            }
            // Only the mask is set, so the image, tint and other fields stay at the
            // ImagesChatStyle defaults.
            ImageStyleEnum.QUOTE_IMAGE -> {
                ImagesChatStyle(
                    mask = component.quoteImageMask
                )
            }
            // QUOTE_DELIMITER and QUOTE_BACKGROUND draw the same quoteBackground drawable, tinted
            // with quoteDelimiterTintColor and quoteBackgroundTintColor respectively.
            ImageStyleEnum.QUOTE_DELIMITER -> {
                ImagesChatStyle(
                    image = component.quoteBackground,
                    tintColor = component.quoteDelimiterTintColor
                )
            }
            ImageStyleEnum.QUOTE_BACKGROUND -> {
                ImagesChatStyle(
                    image = component.quoteBackground,
                    tintColor = component.quoteBackgroundTintColor
                )
            }
            // Carries only a square size taken from filesAndMediaIconSize, with no drawable of its
            // own.
            ImageStyleEnum.FILES_AND_MEDIA_IMAGE -> {
                ImagesChatStyle(
                    sizeStyle = ViewSizeStyle(
                        width = component.filesAndMediaIconSize,
                        height = component.filesAndMediaIconSize
                    )
                )
            }
            // In the playing state the pause icon is returned, while QUOTE_PLAY_PAUSE returns the
            // play icon; both take their tint from quickRepliesTextColor.
            ImageStyleEnum.QUOTE_PLAY_PAUSE_PLAYING -> {
                ImagesChatStyle(
                    image = component.pauseIconImage,
                    tintColor = component.quickRepliesTextColor
                )
            }
            ImageStyleEnum.QUOTE_PLAY_PAUSE -> {
                ImagesChatStyle(
                    image = component.playIconImage,
                    tintColor = component.quickRepliesTextColor
                )
            }
            // SURVEY_SELECTED_ICON and RATE_STAR_SELECTED use the same rateStarSelectedImage but
            // different tints, surveySelectedColorFilter versus rateStarColor.
            ImageStyleEnum.SURVEY_SELECTED_ICON -> {
                ImagesChatStyle(
                    image = component.rateStarSelectedImage,
                    tintColor = component.surveySelectedColorFilter
                )
            }
            ImageStyleEnum.SURVEY_UNSELECTED_ICON -> {
                ImagesChatStyle(
                    image = component.rateStarUnselectedImage,
                    tintColor = component.surveyUnselectedColorFilter
                )
            }
            // Every selected binary survey icon shares surveySelectedColorFilter and every
            // unselected one shares surveyUnselectedColorFilter, so the same pair of filters
            // colours both the stars and the like and dislike icons.
            ImageStyleEnum.BINARY_SURVEY_LIKE_SELECTED_ICON -> {
                ImagesChatStyle(
                    image = component.binarySurveyLikeSelectedIcon,
                    tintColor = component.surveySelectedColorFilter
                )
            }
            ImageStyleEnum.BINARY_SURVEY_LIKE_UNSELECTED_ICON -> {
                ImagesChatStyle(
                    image = component.binarySurveyLikeUnselectedIcon,
                    tintColor = component.surveyUnselectedColorFilter
                )
            }
            ImageStyleEnum.BINARY_SURVEY_DISLIKE_SELECTED_ICON -> {
                ImagesChatStyle(
                    image = component.binarySurveyDislikeSelectedIcon,
                    tintColor = component.surveySelectedColorFilter
                )
            }
            ImageStyleEnum.BINARY_SURVEY_DISLIKE_UNSELECTED_ICON -> {
                ImagesChatStyle(
                    image = component.binarySurveyDislikeUnselectedIcon,
                    tintColor = component.surveyUnselectedColorFilter
                )
            }
            ImageStyleEnum.RATE_STAR_SELECTED -> {
                ImagesChatStyle(
                    image = component.rateStarSelectedImage,
                    tintColor = component.rateStarColor
                )
            }
            ImageStyleEnum.QUOTE_ICON -> {
                ImagesChatStyle(
                    image = component.attachmentQuoteIcon
                )
            }
        }
    }
}
