package ru.sylalio.lanmenix.checkout.view.bonus.sber

/**
 * Base fields drive the shared UI; only Visible sets visible to true, while Loading and Hidden
 * report no bonus info and withdrawal disabled.
 */
sealed class SberBonusState(
    val visible: Boolean,
    open val withdrawEnabled: Boolean,
    open val sberBonusesHidden: Boolean,
    open val info: BonusesInfo?,
) {

    data class Loading(val checked: Boolean) : SberBonusState(false, false, false, null)

    data class Visible(
        override val info: BonusesInfo,
        override val withdrawEnabled: Boolean,
        override val sberBonusesHidden: Boolean,
        val checked: Boolean,
    ) : SberBonusState(true, withdrawEnabled, sberBonusesHidden, info) {
        // Falls back to zero when no bonus data has been loaded
        val bonusesCanUse: Int
            get() = (info as? BonusesInfo.BonusesData)?.bonusesCanUse ?: 0

        /**
         * False unless info is BonusesData with isAvailable set, so Loading and NoBalanceInfo
         * never count as available.
         */
        val isAvailable: Boolean
            get() = (info as? BonusesInfo.BonusesData)?.isAvailable == true
    }

    object Hidden : SberBonusState(false, false, false, null)

    /** What the Sber bonus block asks the order form to do. */
    sealed class SberAction {
        /** Choose the pharmacy (pickup point) of this id to spend the bonuses at. */
        data class SberChoosePharmacy(val pharmacy: Int) : SberAction()
    }
}
