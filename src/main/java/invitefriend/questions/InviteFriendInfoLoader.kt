/*
 * Fetches the referral questions through a Koin-injected BranoNexService and maps each network
 * item with a mapper made per instance.
 */
package invitefriend.questions

import app.mapper3.BranoNexReferralQuestionAnswerNetworkMapper
import app.user.model.BranoNexReferralQuestion
import branonex.api.BranoNexService
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/** Loads the referral programme's questions and answers from the server. */
class InviteFriendInfoLoader : KoinComponent {

    private val service: BranoNexService by inject()
    private val mapper = BranoNexReferralQuestionAnswerNetworkMapper()

    /**
     * A failed request comes back as the same failure; only a success is mapped, item by item.
     */
    suspend fun loadQuestions(): Result<List<BranoNexReferralQuestion>> =
        service.getReferralQuestions().map { response -> response.data.map(mapper::map) }
}
