package offerquery

import offer.list.OfferListCategoryUseCase
import offer.list.OfferListUseCase

/** Category listings offer the "buy together" (VMT, RecommendationSlot.CATEGORY_VMT) sheet after a purchase. */
fun isVmtListing(useCase: OfferListUseCase): Boolean = useCase is OfferListCategoryUseCase
