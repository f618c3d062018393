/*
 * Turns a loaded offer compilation into a fragment request for its offers, passing only their ids
 * and the compilation description.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab1

import compilations.OfferCompilation
import ru.sylalio.lanmenix.core.data.model.offer.OfferRepo

internal class OffersLoadedHandler(
    private val fragment: MainFragment,
) : Function1<OfferCompilation, Unit> {
    override fun invoke(compilation: OfferCompilation) {
        fragment.loadOffers(
            ids = compilation.offers.map(OfferRepo::id),
            compilationDescription = compilation.description,
        )
    }
}
