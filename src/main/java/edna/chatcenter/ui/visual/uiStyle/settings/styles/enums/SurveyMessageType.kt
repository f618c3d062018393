package edna.chatcenter.ui.visual.uiStyle.settings.styles.enums

/**
 *  If you need to change survey message type view, you must to pass
 *  @property [SurveyMessageType.MESSAGE] just like regular message
 *  @property [SurveyMessageType.SYSTEM] like system message (it's by default)
 */
enum class SurveyMessageType {
    MESSAGE,
    SYSTEM;

    /**
     * default is a getter, so it always returns SYSTEM.
     */
    companion object {
        val default: SurveyMessageType
            get() = SYSTEM
    }
}
