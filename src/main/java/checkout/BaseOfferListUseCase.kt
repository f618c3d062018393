package checkout

/** The new cart's request to open the address map (`AddressNavigation.OpenMap`), with or without the delete action. */
data class BaseOfferListUseCase(val showDelete: Boolean)
