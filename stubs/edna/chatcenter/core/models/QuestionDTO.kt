// Stand-in for the edna chat SDK's QuestionDTO (a survey question; the SDK's models are not in the tree): the transport matches questions by correlation id; the feedback code reads and sets the rate on its scale.
package edna.chatcenter.core.models

import edna.chatcenter.core.models.buttonsSurvey.SurveyQuestion

class QuestionDTO(var correlationId: String? = null) : SurveyQuestion() {
    /** The client's rate, null until chosen. */
    var rate: Int? = null
    /** Number of grades; a simple question of scale 2 is answered with thumbs. */
    var scale: Int = 0
    var simple: Boolean = false
    var phraseTimeStamp: Long = 0
}
