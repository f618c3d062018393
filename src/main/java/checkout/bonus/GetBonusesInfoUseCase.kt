package checkout.bonus

import ru.sylalio.lanmenix.checkout.view.bonus.BonusAmount

class GetBonusesInfoUseCase {

    /**
     * The whole balance is one amount when the order can take all of it; otherwise the order's
     * share (bonusAmount) is shown against the balance.
     */
    fun getInfo(bonusBalance: Int, bonusAmount: Int): BonusAmount =
        if (bonusAmount >= bonusBalance) BonusAmount.Points(bonusBalance)
        else BonusAmount.Range(bonusAmount, bonusBalance)
}
