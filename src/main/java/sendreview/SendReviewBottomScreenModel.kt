/*
 * Turns a review click event into a SendReviewApi payload, sends it through the catalogue
 * repository, then emits ReviewSent so the screen can react.
 */
package sendreview

import app.review.ReviewEffect
import app.review.ReviewEvent
import app.review.ReviewFormState
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.network.dto.SendReviewApi
import app.mvi.StateViewModel
import app.pelsara.UserRepository

class SendReviewBottomScreenModel(
    private val repoCatalogue: RepoCatalogue,
    private val repoUser: UserRepository,
) : StateViewModel<ReviewFormState, ReviewEvent, ReviewEffect>(ReviewFormState()) {

    override fun handleAction(action: ReviewEvent) {
        when (action) {
            is ReviewEvent.ButtonClicked -> {
                // An anonymous review carries no user id, which orEmpty below turns into an empty
                // credential, and it uses a fixed display name instead of the user's name.
                val credential: String? = if (action.isAnonymous) null
                else repoUser.getUser().id
                val userName: String = if (action.isAnonymous) "Имя скрыто"
                else repoUser.getUser().name
                val api = SendReviewApi(
                    credential.orEmpty(),
                    userName,
                    action.rating,
                    action.comment,
                )
                repoCatalogue.sendReviewCreatedByUser(action.ean, api)
                // The effect is emitted right after the send call returns, without checking any
                // outcome of that call.
                emitValue(ReviewEffect.ReviewSent)
            }
        }
    }
}
