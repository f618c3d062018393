package ru.sylalio.lanmenix.checkout.view.checkout_offers.brief

import app.checkout.offers.CheckoutOffersBriefViewState
import app.databinding.DeliveryOptionsBinding
import checkout.offers.ui.ItemCount
import privivan.PriviVanViewData

// Members the A/B offers brief reads, under the names it uses.

val DeliveryOptionsBinding.textViewTitle get() = title
val DeliveryOptionsBinding.textViewSubtitle get() = subtitle
val CheckoutOffersBriefViewState.isEnabled: Boolean get() = enabled
val ItemCount.total: Int get() = allCount
val ItemCount.available: Int get() = availableCount

/** An icon's place in the row: unavailable offers first, as the built brief orders them (OffersIconComparator). */
val PriviVanViewData.position: Int get() = if (isAvailable) 1 else 0
