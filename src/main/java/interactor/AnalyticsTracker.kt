package interactor

import app.promo2.InstallmentRepo

/** Installment data of the cart, as the pickup-point screen reads it to offer its installment filter. */
interface AnalyticsTracker {
    fun getData(): InstallmentRepo
}
