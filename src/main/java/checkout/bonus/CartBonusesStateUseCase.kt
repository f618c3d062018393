/*
 * Chooses the bonus state shown at checkout from the payment currently selected in the checkout
 * view model, the payment-availability settings and the cart's withdraw data. A `when` tries the
 * branches in order and hands the work to one of three builders: the payment-type builder, the
 * disabled-reason resolver or the enabled builder. The view model's values are read at the moment
 * `resolve` runs, so the result reflects the selection at that moment.
 */
package checkout.bonus

import checkoutstate.BonusSettings
import app.checkout4.CheckoutViewModel
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import app.promo2.BonusEarnWithdraw
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.checkout.view.bonus.BonusState

class CartBonusesStateUseCase(
    private val checkoutInteractor: CheckoutViewModel,
    private val enabledBonusesUseCase: EnabledBonusesUseCase,
    private val disabledBonusesByPaymentTypeUseCase: DisabledBonusesByPaymentTypeUseCase,
    private val disabledBonusesUseCase: DisabledBonusesUseCase
)  {

    fun resolve(
        checked: Boolean,
        cartBonus: BonusEarnWithdraw,
        promoCodes: HashMap<*,*>,
        noOrders: Boolean,
        branoNex: BranoNex
    ): BonusState {
        // Both flags are computed before the `when`, so both casts run on every call, including
        // calls where the BNPL branch returns first.
        val isSelectedPaymentOnline = (checkoutInteractor.getSelectedPayment().value as PaymentTypeEnum2).isOnline()
        val isBonusEnabledInPaymentSettings = (checkoutInteractor.getPaymentAvailabilityState().value as BonusSettings).isEnabled()

        // Branch order decides ties. BNPL disables bonuses even when withdrawal is allowed. A cart
        // that cannot withdraw gets a reason from `DisabledBonusesUseCase`, whatever the payment.
        // For example, with canWithdraw true, settings enabled and an offline payment, the result
        // is DisabledByPaymentType.
        return when {
            (checkoutInteractor.getSelectedPayment().value is PaymentTypeEnum2.Bnpl) -> {
                disabledBonusesByPaymentTypeUseCase.create(
                    cartBonus = cartBonus,
                    branoNex = branoNex,
                    paymentType = checkoutInteractor.getSelectedPayment().value as PaymentTypeEnum2
                )
            }
            !cartBonus.canWithdraw -> {
                disabledBonusesUseCase.resolve(
                    promoCodes = promoCodes,
                    noOrders = noOrders,
                    cartBonus = cartBonus,
                    branoNex = branoNex,
                )
            }
            (isBonusEnabledInPaymentSettings && !isSelectedPaymentOnline) -> {
                // The first branch has already taken BNPL, so this branch always gets the
                // online-payment reason label.
                disabledBonusesByPaymentTypeUseCase.create(
                    cartBonus = cartBonus,
                    branoNex = branoNex,
                    paymentType = checkoutInteractor.getSelectedPayment().value as PaymentTypeEnum2
                )
            }
            else -> {
                // This is reached only when withdrawal is allowed and either the payment settings
                // flag is off or the selected payment is online.
                enabledBonusesUseCase.create(
                    checked = checked,
                    amount = cartBonus.withdraw,
                    branoNex = branoNex,
                )
            }
        }
    }

}
