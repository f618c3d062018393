/*
 * Sealed bonus state: loading, fetch failure, or loaded info carrying balance, withdrawable
 * amount, a user state and texts.
 */
package app.user.model

sealed class BonusState {
    data class SberBonusesInfo(
        val isAvailable: Boolean,
        val balance: Int,
        val canWithdraw: Int,
        val userState: UserState,
        val message: String,
        val tooltip: String
    ): BonusState()

    data object CouldNotGetInfo: BonusState()
    data object Loading: BonusState()
}
