/*
 * Returns true when the contract's pay strategy is PayWithPaymentAccount, or when it is
 * PayWithBonuses and the payment state options contain ONE_OF.
 */
package app.payment

import spay.sdk.domain.model.PayStrategy

internal class PayStrategyCheck(
    private val contract: SPayDataContract,
    private val state: PaymentState,
) : () -> Boolean {
    /**
     * Both casts throw ClassCastException for any other contract implementation.
     */
    override fun invoke(): Boolean =
        ((contract as SPayDataContractImpl).payStrategy.value == PayStrategy.PayWithBonuses &&
                state.options.containsOption(PaymentOption.ONE_OF)) ||
                (contract as SPayDataContractImpl).payStrategy.value == PayStrategy.PayWithPaymentAccount
}
