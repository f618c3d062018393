/*
 * Enumerates the image-styled elements of the chat UI as plain constants with no fields or
 * methods. Their ordinal and name follow declaration order, so reordering or renaming entries
 * changes the values of ordinal() and name().
 */
package edna.chatcenter.ui.visual.uiStyle.settings.components.image

enum class ImageStyleEnum {
    LOGO_IMAGE,
    CONSULT_MESSAGE_AVATAR,
    OUTGOING_IMAGE,
    INCOMING_IMAGE,
    FILES_AND_MEDIA_IMAGE,
    SCROLL_DOWN,
    SCROLL_UP,
    RATE_STAR_SELECTED,
    ERROR_SCREEN_IMAGE,
    QUOTE_PLAY_PAUSE,
    QUOTE_PLAY_PAUSE_PLAYING,
    SCHEDULE_ICON,
    BINARY_SURVEY_LIKE_SELECTED_ICON,
    BINARY_SURVEY_LIKE_UNSELECTED_ICON,
    BINARY_SURVEY_DISLIKE_SELECTED_ICON,
    BINARY_SURVEY_DISLIKE_UNSELECTED_ICON,
    SURVEY_SELECTED_ICON,
    SURVEY_UNSELECTED_ICON,
    QUOTE_ICON,
    QUOTE_BACKGROUND,
    QUOTE_DELIMITER,
    QUOTE_FILE,
    QUOTE_VOICE,
    QUOTE_IMAGE,
    INFO_ICON,
    ERROR_ICON,
}
