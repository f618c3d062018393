package offers

/** The key a product card's short offers are grouped under (OfferViewState.innerShortOffersMap). */
class OfferGroupKey
