/*
 * A predicate that keeps offers whose templateId is in offerIds, and reports each rejected offer
 * through trackShowWidget with a fresh ELKOfferMedium.
 */
package org.koin.generated.DefaultKy

class OfferFilter(private val offerIds: ArrayList<String>, private val store: ElkSessionManager) : (ELKOfferMedium) -> Boolean {
    override fun invoke(offer: ELKOfferMedium): Boolean {
        val include = offerIds.contains(offer.templateId)
        if (!include) {
          store.elkAnalytic.trackShowWidget(ELKOfferMedium(offer.templateId))
        }
        return include
    }
}
