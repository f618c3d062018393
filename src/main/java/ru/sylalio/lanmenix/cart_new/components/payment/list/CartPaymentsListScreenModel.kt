package ru.sylalio.lanmenix.cart_new.components.payment.list

/** The payment list sheet's model (CartPaymentsListBottomSheet) is the cart's payment list model. */
typealias CartPaymentsListScreenModel = PaymentListComponent
