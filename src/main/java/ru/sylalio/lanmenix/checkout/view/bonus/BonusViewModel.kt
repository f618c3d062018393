package ru.sylalio.lanmenix.checkout.view.bonus

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

/** The bonus block of the A/B order form: which bonus is chosen and how much of it. */
abstract class BonusViewModel : ViewModel() {
    abstract fun state(): Flow<Any>

    sealed class BonusState(val amount: Int, val isApplied: Boolean) {
        class Regular(amount: Int, isApplied: Boolean) : BonusState(amount, isApplied)
        class Sber(amount: Int, isApplied: Boolean) : BonusState(amount, isApplied)
    }
}
