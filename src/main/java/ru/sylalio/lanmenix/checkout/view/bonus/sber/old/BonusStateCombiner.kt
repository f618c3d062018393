package ru.sylalio.lanmenix.checkout.view.bonus.sber.old

import app.order.repo.PaymentTabTitle

/** What the Sber bonus block is recomputed from: the payment, the order total and the chosen pickup point. */
data class BonusStateCombiner(val payment: PaymentTabTitle, val amount: Double, val pickupPointId: Int?)
