package account.removal

/** Actions of the account removal screen (SearchViewModel). */
sealed interface RemovingAccountAction {
    data class ReasonSelected(val code: String) : RemovingAccountAction
    data class CommentChanged(val comment: String) : RemovingAccountAction

    /** The confirm button: submits the chosen reason, and retries after a failure. */
    data object RetryClick : RemovingAccountAction

    /** The button shown while an order is active: opens the orders. */
    data object CancelClick : RemovingAccountAction
    data object Back : RemovingAccountAction

    /** The SMS code ([value]) that confirms the removal, with the comment typed on the screen. */
    data class Confirm(val value: String, val comment: String) : RemovingAccountAction
}
