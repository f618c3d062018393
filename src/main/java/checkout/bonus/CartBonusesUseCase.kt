/*
 * Chooses the checkout bonus state with the same builders as `CartBonusesStateUseCase` but without
 * the payment-settings check. BNPL is tested first, then whether the cart can withdraw, and any
 * other cart goes to the disabled-reason resolver.
 */
package checkout.bonus

import app.checkout4.CheckoutViewModel
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import app.promo2.BonusEarnWithdraw
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.checkout.view.bonus.BonusState

class CartBonusesUseCase(
    private val enabledBonusesUseCase: EnabledBonusesUseCase,
    private val disabledBonusesUseCase: DisabledBonusesUseCase,
    private val disabledBonusesByPaymentTypeUseCase: DisabledBonusesByPaymentTypeUseCase,
    private val checkoutInteractor: CheckoutViewModel,

) {

    fun resolve(
        checked: Boolean,
        cartBonus: BonusEarnWithdraw,
        promoCodes: HashMap<*,*>,
        noOrders: Boolean,
        branoNex: BranoNex
    ): BonusState = when {
        // The selected payment is read again here and in the cast below, so both reads depend on
        // the view model's current value.
        checkoutInteractor.getSelectedPayment().value is PaymentTypeEnum2.Bnpl -> {
            disabledBonusesByPaymentTypeUseCase.create(
                cartBonus = cartBonus,
                branoNex = branoNex,
                paymentType = checkoutInteractor.getSelectedPayment().value as PaymentTypeEnum2,
            )
        }
        // Unlike `CartBonusesStateUseCase`, an offline payment does not disable bonuses here, so
        // any non-BNPL cart that can withdraw gets Enabled.
        cartBonus.canWithdraw ->
            enabledBonusesUseCase.create(
                checked = checked,
                amount = cartBonus.withdraw,
                branoNex = branoNex,
            )
        else ->
            disabledBonusesUseCase.resolve(
                promoCodes = promoCodes,
                noOrders = noOrders,
                cartBonus = cartBonus,
                branoNex = branoNex,
            )
    }

}
