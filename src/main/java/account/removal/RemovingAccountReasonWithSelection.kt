/*
 * Pairs a removal reason with whether the user has selected it.
 */
package account.removal

import app.user.model.RemovingAccountReason

data class RemovingAccountReasonWithSelection(val reason: RemovingAccountReason, val selected: Boolean)
