package app.checkout.evaluate

/** A mark of the checkout. */
data class VoteOption(val id: Int)

/**
 * The checkout evaluation: the [rating] given, the reasons chosen ([reasonsSelection], by id), whether the user wants
 * to be contacted ([needForClient]), the comment being sent ([isSending]), a failed send ([isSendingError]) and the
 * end of the evaluation ([isFinished]).
 */
data class EvaluateViewState(
    val rating: VoteOption? = null,
    val reasonsSelection: Set<Int> = emptySet(),
    val needForClient: Boolean = false,
    val comment: String = "",
    val isSending: Boolean = false,
    val isSendingError: Boolean = false,
    val isFinished: Boolean = false,
)

sealed interface EvaluateEvent {
    data class RatingSelected(val rating: VoteOption) : EvaluateEvent
    data class ReasonSelected(val reasonKey: String) : EvaluateEvent
    data class CommentChanged(val comment: String, val isPublic: Boolean) : EvaluateEvent
}

/** One change of the evaluation, applied to its state by [reduce]. */
sealed interface CheckoutEvaluateUpdate {
    fun reduce(state: EvaluateViewState): EvaluateViewState

    data class RatingChanged(val vote: VoteOption) : CheckoutEvaluateUpdate {
        override fun reduce(state: EvaluateViewState) = state.copy(rating = vote, reasonsSelection = emptySet())
    }

    /** A reason chosen or unchosen (its key is its id). */
    data class ReasonToggled(val key: String) : CheckoutEvaluateUpdate {
        override fun reduce(state: EvaluateViewState): EvaluateViewState {
            val id = key.toIntOrNull() ?: return state
            val selection = if (id in state.reasonsSelection) state.reasonsSelection - id else state.reasonsSelection + id
            return state.copy(reasonsSelection = selection)
        }
    }

    data class SendingStarted(val comment: String) : CheckoutEvaluateUpdate {
        override fun reduce(state: EvaluateViewState) = state.copy(comment = comment, isSending = true, isSendingError = false)
    }

    data class NeedForClientChanged(val needForClient: Boolean) : CheckoutEvaluateUpdate {
        override fun reduce(state: EvaluateViewState) = state.copy(needForClient = needForClient)
    }

    data object SendingErrorShown : CheckoutEvaluateUpdate {
        override fun reduce(state: EvaluateViewState) = state.copy(isSending = false, isSendingError = true)
    }

    data object SendingFinished : CheckoutEvaluateUpdate {
        override fun reduce(state: EvaluateViewState) = state.copy(isSending = false)
    }

    data object EvaluationFinished : CheckoutEvaluateUpdate {
        override fun reduce(state: EvaluateViewState) = state.copy(isFinished = true)
    }
}
