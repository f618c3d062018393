package offerquery

import offer.list.OfferListCategoryUseCase
import offer.list.OfferListUseCase

/** Whether a listing offers the "buy together" (VMT) offers after a purchase: the category listings (slot CATEGORY_VMT). */
fun isVmtListing(useCase: OfferListUseCase): Boolean = useCase is OfferListCategoryUseCase
