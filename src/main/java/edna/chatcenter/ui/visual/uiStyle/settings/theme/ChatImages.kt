/*
 * Holds the chat UI's drawable resource ids, each a mutable Int that starts at the library's own
 * drawable, so an app overrides only the images it cares about and the rest keep their defaults.
 * Every field is an Int, so a whole instance, with whatever ids have been replaced, can go through
 * Java serialization as it is. The four getter methods at the end are not fields: they always
 * return the same fixed id, and nothing in this class lets a caller replace them.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.theme

import edna.chatcenter.ui.R
import java.io.Serializable

/**
 * The chat's drawable resource ids; the app replaces single images after construction, the components read them
 * once when they are built.
 */
class ChatImages : Serializable {
    /**
     * NotificationWorker posts its notification with R.drawable.ecc_default_push_icon directly
     * rather than reading this field, so replacing pushIcon does not change that notification's
     * icon.
     */
    var pushIcon: Int = R.drawable.ecc_default_push_icon
    var attachIcon: Int = R.drawable.ecc_ic_attachment_button
    var attachmentCameraIcon: Int = R.drawable.ecc_ic_camera_42dp
    var attachmentFileIcon: Int = R.drawable.ecc_ic_file_fill_42dp
    var attachmentGalleryIcon: Int = R.drawable.ecc_ic_photo_42dp
    var attachmentQuoteIcon: Int = R.drawable.ecc_ic_reply_gray_24dp
    var attachmentSendIcon: Int = R.drawable.ecc_ic_send_42dp
    var backBtn: Int = R.drawable.ecc_ic_arrow_back_24dp
    var sendBtn: Int = R.drawable.ecc_ic_send_button
    var menuIcon: Int = R.drawable.ecc_ic_more_vert_24dp
    var copyIcon: Int = R.drawable.ecc_ic_content_copy_24dp
    var replyIcon: Int = R.drawable.ecc_ic_reply_24dp
    var downloadIcon: Int = R.drawable.ecc_ic_file_download_white_24dp
    var searchIcon: Int = R.drawable.ecc_ic_search_white_24dp
    var clearSearch: Int = R.drawable.ecc_ic_clear_gray_30dp
    var balloonBackground: Int = R.drawable.ecc_background_snackbar
    var chatInputBackground: Int = R.drawable.ecc_chat_input_background
    /**
     * Bubble images and image masks come in incoming and outgoing pairs, so when one side is
     * replaced the other side keeps its default unless it is set too.
     */
    var incomingBubbleImage: Int = R.drawable.ecc_incoming_bubble
    var incomingImageMask: Int = R.drawable.ecc_incoming_image_mask
    var outgoingBubbleImage: Int = R.drawable.ecc_outgoing_bubble
    var outgoingImageMask: Int = R.drawable.ecc_outgoing_image_mask
    var imagePlaceholder: Int = R.drawable.ecc_image_placeholder
    var logoImage: Int = R.drawable.ecc_welcome_logo
    var operatorAvatarPlaceholder: Int = R.drawable.ecc_operator_avatar_placeholder
    var errorScreenImage: Int = R.drawable.ecc_im_unexpected
    var infoIcon: Int = R.drawable.ecc_info_icon
    var playIcon: Int = R.drawable.ecc_voice_message_play
    var pauseIcon: Int = R.drawable.ecc_voice_message_pause
    var quoteBackgroundImage: Int = R.drawable.ecc_quote_background
    var quoteClearBtn: Int = R.drawable.ecc_ic_clear_36dp
    var quoteFileIcon: Int = R.drawable.ecc_ic_file_outline_24dp
    var quoteIconBackground: Int = R.drawable.ecc_ic_circle_40dp
    var quoteImageMask: Int = R.drawable.ecc_quote_image_mask
    var quoteMicIcon: Int = R.drawable.ecc_ic_mic_24dp
    /**
     * Rating draws text stars tinted by color resources and reads neither of these two ids, so
     * replacing them does not restyle that widget.
     */
    var rateStarSelected: Int = R.drawable.ecc_ic_circle_done_36dp
    var rateStarUnselected: Int = R.drawable.ecc_ic_panorama_fish_eye_white_36dp
    /**
     * The binary survey uses four separate ids, a selected and an unselected image for like and
     * for dislike, so each of the four states has to be replaced on its own.
     */
    var binarySurveyLikeSelectedIcon: Int = R.drawable.ecc_binary_survey_like_selected
    var binarySurveyLikeUnselectedIcon: Int = R.drawable.ecc_binary_survey_like_unselected
    var binarySurveyDislikeSelectedIcon: Int = R.drawable.ecc_binary_survey_dislike_selected
    var binarySurveyDislikeUnselectedIcon: Int = R.drawable.ecc_binary_survey_dislike_unselected
    var scheduleMessageIcon: Int = R.drawable.ecc_schedule_icon
    var scrollDownBackground: Int = R.drawable.ecc_scroll_down_background
    var scrollDownButtonIcon: Int = R.drawable.ecc_scroll_down_icon
    var scrollUpButtonIcon: Int = R.drawable.ecc_scroll_up_icon
    var searchResultNoItemsImage: Int = R.drawable.ecc_search_not_found
    var searchResultsItemRightArrow: Int = R.drawable.right_arrow
    var voiceBtnBackground: Int = R.drawable.ecc_record_button_background
    var voiceBtnIcon: Int = R.drawable.ecc_record_button_icon

    /**
     * Each getter returns a constant id, so callers always get the library's drawable for these
     * backgrounds, whatever else in this object has been changed.
     */
    fun getQuickReplyButtonBackground(): Int = R.drawable.ecc_quick_reply_button_background
    fun getSurveyButtonBackground(): Int = R.drawable.ecc_survey_button_backround
    fun getTimestampIncomingBackground(): Int = R.drawable.ecc_timestamp_incoming_background
    fun getTimestampOutgoingBackground(): Int = R.drawable.ecc_timestamp_outgoing_underlayer
}
