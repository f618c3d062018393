/*
 * Builds the disabled state used when the payment method rules out bonuses. The amount comes from
 * the cart's withdraw value, and the reason label depends only on whether the payment is BNPL.
 */
package checkout.bonus

import payment2.BonusPaymentMode
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import app.promo2.BonusEarnWithdraw
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.checkout.view.bonus.BonusState

class DisabledBonusesByPaymentTypeUseCase(private val getBonusesInfoUseCase: GetBonusesInfoUseCase) {

    fun create(
        cartBonus: BonusEarnWithdraw,
        branoNex: BranoNex,
        paymentType: PaymentTypeEnum2
    ): BonusState.DisabledByPaymentType {
        // The cart's withdraw value is truncated by `toInt`, for example 99.99 becomes 99. A BNPL
        // payment gets the installment label, and every other payment type gets the online-payment
        // label.
        return BonusState.DisabledByPaymentType(
            info = getBonusesInfoUseCase.getInfo(
                bonusBalance = branoNex.balanceValue,
                bonusAmount = cartBonus.withdraw.toInt()
            ),
            reasonDisable =
            if (paymentType == PaymentTypeEnum2.Bnpl)
                BonusPaymentMode.BY_INSTALLMENT_PAYMENT.label
            else
                BonusPaymentMode.BY_ONLINE_PAYMENT.label,
        )
    }

}
