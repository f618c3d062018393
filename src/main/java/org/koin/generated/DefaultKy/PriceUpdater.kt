/*
 * Copies the offer with weight and commId from the template matching its templateId; both become
 * null when no template matches.
 */
package org.koin.generated.DefaultKy

internal class PriceUpdater(private val prices: Map<String, CommunicationTemplate>) :
    (ELKOfferMedium) -> ELKOfferMedium {
    override fun invoke(offer: ELKOfferMedium): ELKOfferMedium {
        val price = prices[offer.templateId]

        return offer.copy(
            weight = price?.weight,
            commId = price?.commId,
        )
    }
}
