package domain

/** How many of the order's items are available ([checkout.offers.ui.ItemCount]), under the name the A/B offers brief imports. */
typealias OffersCount = checkout.offers.ui.ItemCount

/** The full offers state the shared checkout model holds beside the brief's state ([checkout.offers.ui.CheckoutOffersViewState]), under the name the A/B offers brief gives it. */
typealias CatalogueRepository = checkout.offers.ui.CheckoutOffersViewState
