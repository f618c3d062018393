package edna.chatcenter.ui.visual.uiStyle.settings.components.spannableString

/**
 * Виды спаннбл строк.
 */
enum class SpannableStringEnum {

    /**
     * Only value; the selector's exhaustive when relies on it.
     */
    BASE_TOOLBAR
}
