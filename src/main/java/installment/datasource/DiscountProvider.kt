package installment.datasource

import app.promo2.Cart
import app.promo2.InstallmentRepo

/** Pay-in-installments data: the payment plan for a sum and the installment settings; both fail while installments are off. */
interface DiscountProvider {
    suspend fun fetchCart(sum: Double): Result<Cart>

    suspend fun getInstallmentData(force: Boolean): Result<InstallmentRepo>

    // The order summary's (checkout.CheckoutViewModel) names: the settings as cached, the plan for its payable sum.
    suspend fun getInstallments(): Result<InstallmentRepo> = getInstallmentData(false)

    suspend fun applyDiscount(sum: Double): Result<Cart> = fetchCart(sum)
}
