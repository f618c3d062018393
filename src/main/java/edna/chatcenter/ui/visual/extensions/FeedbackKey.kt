/*
 * Identifies one feedback item by kind plus survey and question identifiers, compared by value.
 */
package edna.chatcenter.ui.visual.extensions

data class FeedbackKey(
    val kind: Kind,
    val uuid: String?,
    val sendingId: Long?,
    val questionId: Long?,
    val correlationId: String?,
) {
    enum class Kind {
        SURVEY,
        BUTTON_SURVEY,
    }
}
