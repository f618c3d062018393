/*
 * Records the same two cancellation analytics events as the non-retry unnotify lambda, both keyed
 * by the offer's id.
 */
package aidkit

import aidkit2.AidKitViewModel
import analytics3.ParamPair
import ru.sylalio.lanmenix.core.data.catalogue.model.OfferRepo

class UnnotifyAidKitRetryLambda(private val viewModel: AidKitViewModel) {
    suspend operator fun invoke(repo: OfferRepo) {
        viewModel.analyticsContext().trackEvent(
            eventName = "unavailable_item",
            params = arrayOf(ParamPair("unnotify_aid_kit", repo.id)),
            isAppMetrica = true
        )

        // The second event has its own name and puts the id under a different key than the first.
        viewModel.analyticsContext().trackEvent(
            eventName = "unavailable_item_unnotify",
            params = arrayOf(ParamPair("aid_kid", repo.id)),
            isAppMetrica = true
        )
    }
}
