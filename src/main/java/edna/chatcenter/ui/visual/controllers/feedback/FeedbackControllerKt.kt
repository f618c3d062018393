/*
 * Decides for each item whether a rating is chosen and whether the comment box should show; the
 * controller uses these to enable Send and toggle the comment block.
 */
@file:JvmName("FeedbackControllerKt")

package edna.chatcenter.ui.visual.controllers.feedback

import edna.chatcenter.core.models.ChatItem
import edna.chatcenter.core.models.Survey
import edna.chatcenter.core.models.buttonsSurvey.SurveyButtons
import edna.chatcenter.ui.visual.extensions.getClientCommentThresholdOrNull
import edna.chatcenter.ui.visual.extensions.getUiRatingOrNull

internal fun ChatItem.hasAnySelection(): Boolean = when (this) {
    is Survey -> getUiRatingOrNull() != null
    is SurveyButtons -> content?.questions?.firstOrNull()?.selectedValue != null
    else -> false
}

/** Показываем коммент, если выбранная оценка ниже/равна threshold */
internal fun ChatItem.shouldShowComment(): Boolean = when (this) {
    is Survey -> {
        // No threshold or no rating hides the comment.
        val th = getClientCommentThresholdOrNull()?.toInt() ?: return false
        val v = getUiRatingOrNull()?.toInt() ?: return false
        v <= th
    }
    is SurveyButtons -> {
        val q = content?.questions?.firstOrNull() ?: return false
        val th = q.clientCommentThreshold
        val v = q.selectedValue
        // Example: threshold 3 shows the box for 3 and hides it for 4; only the first question
        // counts.
        th != null && v != null && v <= th
    }
    else -> false
}
