/*
 * Sealed user state: three singleton stages, or a variant carrying a balance.
 */
package app.user.model

sealed class UserState {
    object FirstState : UserState()
    object SecondState : UserState()
    object ThirdState : UserState()
    data class BalanceInfo(val balance: Int) : UserState()
}
