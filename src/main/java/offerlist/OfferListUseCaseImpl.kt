package offerlist

import navigation.BaseOfferListUseCase

class OfferListUseCaseImpl : BaseOfferListUseCase {
    override var isEnabled: Boolean = true
}
