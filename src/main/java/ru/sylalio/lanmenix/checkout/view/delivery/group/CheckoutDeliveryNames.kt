package ru.sylalio.lanmenix.checkout.view.delivery.group

import app.databinding.CheckoutDeliveryBinding

// The delivery group's names for the views of its binding (the binding names them by kind).
internal val CheckoutDeliveryBinding.deliveryDataViewDeliveryGroupCourier get() = deliveryData
internal val CheckoutDeliveryBinding.pickupDataViewDeliveryGroupPickup get() = pickupData
internal val CheckoutDeliveryBinding.checkoutOffersViewDeliveryGroupCounter get() = offersBrief
internal val CheckoutDeliveryBinding.intervalBriefViewDeliveryGroupChoosingTime get() = intervalBrief
