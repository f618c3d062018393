/*
 * Holds the question-and-answer page's state. It starts in loading and is filled once by a
 * coroutine launched at construction.
 */
package invitefriend

import app.mvi.ScopedDelegate
import app.user.model.BranoNexReferralQuestion
import events.ScreenEvent
import invitefriend.questions.InviteFriendQuestionsInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger

/**
 * isLoading starts true, so the page shows loading until the init coroutine finishes.
 */
data class InviteFriendQuestionAnswerState(
    val isLoading: Boolean = true,
    val questions: List<BranoNexReferralQuestion> = emptyList(),
)

/** The questions and answers of the referral programme, loaded when the page opens. */
class InviteFriendQuestionAnswerScreenModel(
    private val interactor: InviteFriendQuestionsInteractor,
    logger: Logger,
) : ScopedDelegate {

    private val stateFlow = MutableStateFlow(InviteFriendQuestionAnswerState())
    val state: StateFlow<InviteFriendQuestionAnswerState> = stateFlow.asStateFlow()

    /**
     * The screen view is logged once per model instance, before loading starts.
     */
    init {
        logger.log(ScreenEvent(screenName = "InviteFriendQuestionAnswer"))
        scope.launch {
            // A failed load yields an empty list, so the page always leaves loading, and on
            // failure it shows no questions.
            val questions = interactor.getQuestions().getOrDefault(emptyList())
            stateFlow.update { it.copy(isLoading = false, questions = questions) }
        }
    }
}
