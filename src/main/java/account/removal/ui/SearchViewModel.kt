/*
 * Drives the account-removal screen. On creation it checks the order history and either shows an
 * active-order title or loads removal reasons sorted by their sort value. User actions arrive
 * through onAction, which either updates the state through copy or emits one-off effects for
 * navigation, phone confirmation and results. When the user has a phone, removal takes two steps:
 * submitRemoval emits a confirmation effect, and a later Confirm action calls removeAccount with
 * the entered code. Without a phone, removeAccount runs at once with an empty code.
 */
package account.removal.ui

import account.removal.RemovingAccountState
import account.removal.RemovingAccountAction
import account.removal.RemovingAccountEffect
import app.checkout2.OrderRepository
import app.mvi.StateViewModel
import app.resources2.StringRes
import app.pelsara.UserRepository
import app.user.model.RemovingAccountReason
import app.validation.PhoneMasker
import kotlinx.coroutines.launch

class SearchViewModel(
    private val userRepo: UserRepository,
    private val orderRepo: OrderRepository
) : StateViewModel<RemovingAccountState, RemovingAccountAction, RemovingAccountEffect>(RemovingAccountState()) {
    /**
     * Orders reasons ascending by their sort value, and sortedWith is stable, so reasons with
     * equal values keep their list order.
     */
    private class ItemComparator : Comparator<RemovingAccountReason> {
        override fun compare(o1: RemovingAccountReason, o2: RemovingAccountReason): Int {
            return compareValues(o1.sort, o2.sort)
        }
    }

    init {
        // Runs from init, so the first state after the default one comes from loadOrders or from
        // the loadItems it starts.
        loadOrders()
    }

    private fun loadItems() {
        scope.launch {
            userRepo.getRemovingReasons().fold(
                onSuccess = { items ->
                    val sortedItems = items.sortedWith(ItemComparator())
                    updateState {
                        // The first reason is preselected. With an empty list the selection
                        // becomes an empty string, and removeAccount then skips the request.
                        copy(
                            isLoading = false,
                            isHaveActiveOrder = false,
                            reasons = sortedItems,
                            selectedReason = sortedItems.firstOrNull()?.code.orEmpty(),
                            title = StringRes.reasonsTitle,
                        )
                    }
                },
                onFailure = {
                    updateState {
                        // On failure the reasons list keeps its prior value and only the error
                        // title changes.
                        copy(
                            isLoading = false,
                            isHaveActiveOrder = false,
                            title = StringRes.loadErrorTitle,
                        )
                    }
                }
            )
        }
    }

    private fun loadOrders() {
        scope.launch {
            // An empty result leads on to the reason list. Any entries mark the user as having an
            // active order, and no reasons are fetched.
            if (orderRepo.getOrderHistoryCount().isEmpty()) {
                loadItems()
            } else {
                updateState {
                    copy(
                        isLoading = false,
                        isHaveActiveOrder = true,
                        title = StringRes.activeOrderTitle,
                    )
                }
            }
        }
    }

    override fun onAction(action: RemovingAccountAction) {
        when (action) {
            is RemovingAccountAction.ReasonSelected -> {
                // Codes not in the current reasons list are ignored, so the selection always names
                // a loaded reason.
                val selectedItem = currentState().reasons.firstOrNull { it.code == action.code }
                if (selectedItem != null) {
                    updateState { copy(selectedReason = selectedItem.code) }
                }
            }
            is RemovingAccountAction.CommentChanged -> updateState { copy(
                comment = action.comment,
                commentEmptyErrorEvent = false,
            ) }
            is RemovingAccountAction.RetryClick -> submitRemoval()
            is RemovingAccountAction.CancelClick -> emitValue(RemovingAccountEffect.OpenOrders)
            is RemovingAccountAction.Back -> emitValue(RemovingAccountEffect.Close)
            is RemovingAccountAction.Confirm -> removeAccount(action.value)
        }
    }

    private fun submitRemoval() {
        // With the other-reason option chosen, a comment of 0 to 2 characters blocks submission
        // and raises the error flag, which the next CommentChanged clears. For example, "ab" is
        // stopped and "abc" passes.
        if (currentState().isOtherSelected && currentState().comment.length < 3) {
            updateState { copy(commentEmptyErrorEvent = true) }
            return
        }

        val user = userRepo.getUser()
        // When the user has a phone, removal waits for a Confirm action, whose value is passed to
        // removeAccount as the code.
        if (user.phone.isNotBlank()) {
            emitValue(RemovingAccountEffect.PhoneConfirmation(PhoneMasker.formatPhone(user.phone)))
        } else {
            removeAccount("")
        }
    }

    private fun removeAccount(code: String) {
        val reason = currentState().selectedReason
        // The comment is sent only for the other-reason option. In every other case an empty
        // string is sent, whatever was typed.
        val comment = if (currentState().isOtherSelected) currentState().comment else ""
        // A blank selected reason, as after an empty reasons load, turns the call into a no-op
        // that emits no effect.
        if (reason.isNotBlank()) {
            scope.launch {
                // On success the effect carries userDeleteTimeout divided by 86400 and truncated
                // to Int, so 200000 gives 2. The user is read again after the removal call
                // returns.
                userRepo.removeAccount(code, reason, comment).fold(
                    onSuccess = {
                        emitValue(RemovingAccountEffect.ShowCodeError((userRepo.getUser().userDeleteTimeout / 86400).toInt()))
                    },
                    onFailure = {
                        emitValue(RemovingAccountEffect.ShowError)
                    }
                )
            }
        }
    }

    companion object
}
