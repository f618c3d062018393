package checkout.bonus

import app.checkout.bonus.BonusPaymentMode
import app.order.repo.PaymentTabTitle as PaymentTypeEnum2
import app.promo2.BonusEarnWithdraw
import ru.sylalio.lanmenix.core.data.model.branonex.BranoNex
import ru.sylalio.lanmenix.checkout.view.bonus.BonusState

class DisabledBonusesByPaymentTypeUseCase(private val getBonusesInfoUseCase: GetBonusesInfoUseCase) {

    /**
     * Only Bnpl gets the instalment reason; every other payment type gets the online-payment
     * reason.
     */
    fun create(
        cartBonus: BonusEarnWithdraw,
        branoNex: BranoNex,
        paymentType: PaymentTypeEnum2
    ): BonusState.DisabledByPaymentType {
        return BonusState.DisabledByPaymentType(
            bonusInfo = getBonusesInfoUseCase.getInfo(
                bonusBalance = branoNex.balanceValue,
                bonusAmount = cartBonus.amount().toInt()
            ),
            reasonDisable =
            if (paymentType == PaymentTypeEnum2.Bnpl)
                BonusPaymentMode.BY_INSTALLMENT_PAYMENT.reason
            else
                BonusPaymentMode.BY_ONLINE_PAYMENT.reason,
        )
    }

}
