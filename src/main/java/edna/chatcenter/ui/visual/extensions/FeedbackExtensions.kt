/*
 * Builds detached copies of survey chat items and reads or writes rating data on their first
 * question. Copies rebuild each question object, so changing the rating on a copy leaves the
 * source item's questions untouched. Keys, thresholds, display text and ratings all look only at
 * the first question, so a survey with no questions gives null fields.
 */
package edna.chatcenter.ui.visual.extensions

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.QuestionDTO
import edna.chatcenter.core.models.Survey
import edna.chatcenter.core.models.buttonsSurvey.SurveyButtons
import edna.chatcenter.core.models.buttonsSurvey.SurveyQuestion

/**
 * Drops every item that is neither a Survey nor a SurveyButtons, so the result can be shorter than
 * the input; an empty input gives an empty list.
 */
fun List<ChatItem>.deepCopyForFeedback(): List<ChatItem> {
    return mapNotNull { it.deepCopyForFeedbackOrNull() }.toList()
}

fun ChatItem.deepCopyForFeedbackOrNull(): ChatItem? {
    return when (this) {
        is Survey -> deepCopySurvey()
        is SurveyButtons -> deepCopySurveyButtons()
        else -> null
    }
}

private fun QuestionDTO.deepCopyQuestion(): QuestionDTO {
    val copy = QuestionDTO()
    copy.id = id
    copy.sendingId = sendingId
    copy.text = text
    copy.buttons = buttons
    copy.correlationId = correlationId
    copy.rate = rate
    copy.scale = scale
    copy.simple = simple
    copy.phraseTimeStamp = phraseTimeStamp
    copy.displayText = displayText
    copy.clientCommentThreshold = clientCommentThreshold
    return copy
}

/**
 * A null read flag becomes false in the copy, and blockInput is set after construction because the
 * constructor does not take it.
 */
private fun Survey.deepCopySurvey(): Survey {
    val surveyCopy = Survey(
        uuid = uuid,
        text = text,
        sendingId = sendingId,
        questions = questions?.map { it.deepCopyQuestion() }?.let(::ArrayList),
        hideAfter = hideAfter,
        timeStamp = timeStamp,
        isDisplayMessage = isDisplayMessage,
        sentState = sentState,
        read = read ?: false,
    )
    surveyCopy.blockInput = blockInput
    return surveyCopy
}

private fun SurveyButtons.deepCopySurveyButtons(): SurveyButtons {
    // Null content stays null; otherwise content is copied with copy() and its question list
    // rebuilt, each question copied by its concrete kind.
    val contentCopy = content?.let { currentContent ->
        currentContent.copy(
            questions = currentContent.questions?.map { question -> question.deepCopySurveyQuestion() },
        )
    }

    return SurveyButtons(
        type = type,
        notification = notification,
        uuid = uuid,
        content = contentCopy,
        important = important,
        messageType = messageType,
        threadId = threadId,
        timeStamp = timeStamp,
    ).also {
        it.read = read
        it.isCompleted = isCompleted
    }
}

/**
 * A QuestionDTO keeps all its rating fields through deepCopyQuestion, while any other
 * SurveyQuestion keeps only id, sendingId, text and buttons.
 */
private fun SurveyQuestion.deepCopySurveyQuestion(): SurveyQuestion {
    return when (this) {
        is QuestionDTO -> deepCopyQuestion()
        else -> SurveyQuestion(
            id = id,
            sendingId = sendingId,
            text = text,
            buttons = buttons,
        )
    }
}

fun ChatItem.feedbackKeyOrNull(): FeedbackKey? {
    return when (this) {
        is Survey -> {
            val question = questions?.firstOrNull()
            FeedbackKey(
                kind = FeedbackKey.Kind.SURVEY,
                uuid = uuid,
                sendingId = sendingId,
                questionId = question?.id,
                correlationId = question?.correlationId,
            )
        }

        is SurveyButtons -> {
            // For button surveys the sendingId is taken from the first question rather than from
            // the item, and correlationId is always null.
            val question = content?.questions?.firstOrNull()
            FeedbackKey(
                kind = FeedbackKey.Kind.BUTTON_SURVEY,
                uuid = uuid,
                sendingId = question?.sendingId,
                questionId = question?.id,
                correlationId = null,
            )
        }

        else -> null
    }
}

fun Survey.getClientCommentThresholdOrNull(): Int? {
    return questions?.firstOrNull()?.clientCommentThreshold
}

fun Survey.getDisplayTextOrNull(): String? {
    return questions?.firstOrNull()?.displayText
}

fun Survey.getUiRatingOrNull(): Int? {
    return questions?.firstOrNull()?.rate
}

fun Survey.setUiRating(uiRating: Int?) {
    // With no questions the call returns without effect; otherwise only the first question
    // changes, and a null rating clears it.
    val question = questions?.firstOrNull() ?: return
    if (uiRating == null) {
        question.rate = null
    } else {
        question.rate = uiRating
    }
}
