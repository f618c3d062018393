/*
 * One survey question with its answer buttons and its answer state. Equality uses only id,
 * sendingId, text and buttons.
 */
package edna.chatcenter.core.models.buttonsSurvey

open class SurveyQuestion(
    var id: Long? = null,
    var sendingId: Long? = null,
    var text: String? = null,
    var buttons: List<SurveyButton>? = null,
    var displayText: String? = null,
    var clientCommentThreshold: Int? = null,
    var selectedValue: Int? = null
) {
    /**
     * selectedValue is ignored, so a question is equal to itself before and after it is answered.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null || other !is SurveyQuestion) return false
        return id == other.id &&
                sendingId == other.sendingId &&
                text == other.text &&
                buttons == other.buttons
    }

    /**
     * Hashes the same four fields as equals, with null counted as 0.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (sendingId?.hashCode() ?: 0)
        result = 31 * result + (text?.hashCode() ?: 0)
        result = 31 * result + (buttons?.hashCode() ?: 0)
        return result
    }
}
