/*
 * Sends the same unavailable-item analytics event as the non-retry notify lambda, keyed by the
 * offer's id.
 */
package aidkit

import aidkit2.AidKitViewModel
import analytics3.ParamPair
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

class NotifyAidKidRetryLambda(private val viewModel: AidKitViewModel) {
    /**
     * Called like a function, and only repo.id is read.
     */
    suspend operator fun invoke(repo: OfferRepo) {
        viewModel.analyticsContext().trackEvent(
            eventName = "unavailable_item",
            params = arrayOf(ParamPair("notify_aid_kid", repo.id)),
            isAppMetrica = true
        )
    }
}
