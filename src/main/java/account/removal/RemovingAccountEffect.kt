package account.removal

/** One-time effects of the account removal screen (SearchViewModel). */
sealed interface RemovingAccountEffect {
    data object Close : RemovingAccountEffect
    data object ShowError : RemovingAccountEffect

    /** The removal is accepted: the account goes after [code] days. */
    data class ShowCodeError(val code: Int) : RemovingAccountEffect
    data object OpenOrders : RemovingAccountEffect

    /** The removal waits for the SMS code sent to this (masked) phone. */
    data class PhoneConfirmation(val phone: String) : RemovingAccountEffect
}
