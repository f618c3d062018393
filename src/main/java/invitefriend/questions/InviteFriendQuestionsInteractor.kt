package invitefriend.questions

import app.prefs.PreferencesClient
import app.user.getReferralQuestions
import app.user.model.BranoNexReferralQuestion
import app.user.setReferralQuestions

/** The questions of the referral programme: fresh from the server, else the ones kept from the last load. */
class InviteFriendQuestionsInteractor(
    private val loader: InviteFriendInfoLoader,
    private val preferencesClient: PreferencesClient,
) {
    suspend fun getQuestions(): Result<List<BranoNexReferralQuestion>> =
        loader.loadQuestions()
            .onSuccess {
                preferencesClient.setReferralQuestions(it)
                preferencesClient.setBranoNexReferralQuestionsLastLoadTimestamp(System.currentTimeMillis())
            }
            .recoverCatching { error -> preferencesClient.getReferralQuestions().ifEmpty { throw error } }
}
