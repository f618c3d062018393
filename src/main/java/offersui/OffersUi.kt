package offersui

/** The offers brief's state ([app.checkout.offers.CheckoutOffersBriefViewState]), under the name the A/B offers brief imports. */
typealias OffersBriefState = app.checkout.offers.CheckoutOffersBriefViewState

/** The row of offer icons ([ru.sylalio.lanmenix.checkout.view.checkout_offers.brief.CheckoutOffersRightView]). */
typealias OffersIconsView = ru.sylalio.lanmenix.checkout.view.checkout_offers.brief.CheckoutOffersRightView

/** The offer icons' adapter ([app.checkout.offers.CheckoutOffersAdapter]). */
typealias OffersIconsAdapter = app.checkout.offers.CheckoutOffersAdapter
