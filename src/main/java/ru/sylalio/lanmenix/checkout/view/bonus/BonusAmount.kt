package ru.sylalio.lanmenix.checkout.view.bonus

/** The bonus points shown on the checkout's bonus block: one amount, or the range the order can take of the balance. */
sealed class BonusAmount {
    data class Points(val amount: Int) : BonusAmount()

    data class Range(val lower: Int, val upper: Int) : BonusAmount()
}
