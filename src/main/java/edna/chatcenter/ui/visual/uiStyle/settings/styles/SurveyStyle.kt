/*
 * Holds the look of survey messages: a color resource for the final state, image styles for like,
 * dislike and option choices in selected and unselected states, and the survey type.
 */
package edna.chatcenter.ui.visual.uiStyle.settings.styles

import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.styles.enums.SurveyMessageType

/**
 * Every image style starts as null, so only the images a caller sets carry a value.
 */
data class SurveyStyle(
    var surveyFinalColorFilterResId: Int = R.color.ecc_outgoing_message_text,
    var binarySurveyLikeUnselected: ImagesChatStyle? = null,
    var binarySurveyLikeSelected: ImagesChatStyle? = null,
    var binarySurveyDislikeUnselected: ImagesChatStyle? = null,
    var binarySurveyDislikeSelected: ImagesChatStyle? = null,
    var optionsSurveyUnselected: ImagesChatStyle? = null,
    var optionsSurveySelected: ImagesChatStyle? = null,
    var type: SurveyMessageType = SurveyMessageType.default
)
