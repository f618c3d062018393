/*
 * Models the bonus block's UI state as a sealed hierarchy in which each case fixes the base
 * visible, enabled and checked flags through the superclass constructor. Hidden has all three
 * false. Every DisabledState case is visible but neither enabled nor checked, and carries an
 * amount and a reason text.
 */
package ru.sylalio.lanmenix.checkout.view.bonus

sealed class BonusState(
    val visible: Boolean,
    val enabled: Boolean,
    open val checked: Boolean,
) {
    object Hidden: BonusState(false, false, false)

    /**
     * base state, when bonuses is disabled
     */
    sealed class DisabledState(
        info: BonusAmount,
        reasonDisable: String,
    ): BonusState(true, false, false) {
        abstract val reasonDisable: String
        abstract val info: BonusAmount
    }

    /**
     * base state, when bonuses is disabled
     */
    data class BaseDisabled(
        override val info: BonusAmount,
        override val reasonDisable: String,
    ): DisabledState(info, reasonDisable)

    data class DisabledByNoOrders(
        override val info: BonusAmount,
        override val reasonDisable: String,
    ): DisabledState(info, reasonDisable)

    data class DisabledByPromoCode(
        override val info: BonusAmount,
        override val reasonDisable: String,
    ): DisabledState(info, reasonDisable)

    data class DisabledByPaymentType(
        override val info: BonusAmount,
        override val reasonDisable: String,
    ): DisabledState(info, reasonDisable)

    /**
     * Visible and enabled. Because checked overrides the open base property, BonusState.checked
     * returns the flag passed here rather than a fixed value.
     */
    data class Enabled(
        val info: BonusAmount,
        /**
         * percent value, should be in the range 0..100
         */
        val percentOfOrderToPay: Int,
        override val checked: Boolean,
        val levelName: String,
    ): BonusState(true, true, checked)
}
