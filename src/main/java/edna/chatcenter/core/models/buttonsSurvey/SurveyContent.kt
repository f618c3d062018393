/*
 * Survey payload: its questions, hide time and whether input is blocked.
 */
package edna.chatcenter.core.models.buttonsSurvey

data class SurveyContent(
    val id: Int?,
    val uuid: String?,
    val sendingId: Long?,
    var questions: List<SurveyQuestion>?,
    val hideAfter: Long?,
    val blockInput: Boolean?
)
