/*
 * One survey answer option: its label and numeric value.
 */
package edna.chatcenter.core.models.buttonsSurvey

data class SurveyButton(val text: String?, val value: Int?)
