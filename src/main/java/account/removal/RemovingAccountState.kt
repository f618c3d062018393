/*
 * Holds the account-removal state as an immutable data class: loading starts true, no reasons are
 * listed and no active order is flagged.
 */
package account.removal

import app.user.model.RemovingAccountReason

data class RemovingAccountState(
    val isLoading: Boolean = true,
    val isHaveActiveOrder: Boolean = false,
    val commentEmptyErrorEvent: Boolean = false,
    val title: Int? = null,
    val reasons: List<RemovingAccountReason> = emptyList(),
    val selectedReason: String = "",
    val comment: String = ""
) {
    /**
     * True only when selectedReason is exactly "other", matched case-sensitively.
     */
    val isOtherSelected: Boolean
        get() = selectedReason == "other"
}
