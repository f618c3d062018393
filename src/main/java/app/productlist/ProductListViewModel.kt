/*
 * Drives the notification screen by turning actions into state updates, one-shot effects, bus
 * subscription changes or a reload of messages from the user repository. Every reload goes through
 * loadProducts. On success it stores the messages with a new-user flag and stamps the last visit.
 * On failure it only clears the loading flags. Refresh, a stale RefreshedAt date or a bus messages
 * update all start that same reload.
 */
package app.productlist

import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import app.mvi.StateViewModel
import notification2.NotificationAction
import notification2.NotificationEffect
import notification2.NotificationState
import app.pelsara.UserRepository
import java.util.Date
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.designsystem.refreshlayout.LanmenixSwipeRefreshLayout

class ProductListViewModel(
    private val userRepo: UserRepository,
    private val eventBusSubscription: EventBusSubscription
) : StateViewModel<NotificationState, NotificationAction, NotificationEffect>(NotificationState()) {
    companion object

    /**
     * Reset clears only the new-user flag, and the messages and loading flags stay as they are.
     */
    private fun NotificationState.resetState(): NotificationState = copy(isNewUser = false)
    private fun NotificationState.withLoading(): NotificationState = copy(isLoading = true)
    /**
     * Ends both a first load and a pull-to-refresh, since it clears isLoading and isRefreshing
     * together.
     */
    private fun NotificationState.withProducts(list: List<Any>, isNewUser: Boolean): NotificationState =
        copy(isLoading = false, isRefreshing = false, messages = list, isNewUser = isNewUser)
    private fun NotificationState.withLoadError(): NotificationState = copy(isLoading = false, isRefreshing = false)
    private fun NotificationState.withScrollPending(): NotificationState = copy(isRefreshing = true)
    private fun NotificationState.withScrollIdle(): NotificationState = copy(isRefreshing = false)

    private fun loadProducts() {
        // Each call starts its own coroutine without cancelling an earlier one, so overlapping
        // loads both run and the last to finish writes the state.
        scope.launch {
            updateState { withLoading() }

            val result = userRepo.getMessages()
            if (result.isSuccess) {
                val list = result.getOrThrow()
                // A last-visit time of 0L marks a new user. It is read before the save below, so
                // this load reports true and the next load, seeing the saved date, reports false.
                val isNewUser = userRepo.getUser().lastVisitDate.time == 0L
                updateState { withProducts(list, isNewUser) }

                if (isNewUser) {
                    userRepo.saveUser(userRepo.getUser().copy(lastVisitDate = Date()))
                }

                userRepo.invalidateUnreadMessages()
            } else {
                updateState { withLoadError() }
            }
        }
    }

    private fun handleBusEvent(event: EventBusResult) {
        if (event is EventBusResult.MessagesUpdate) {
            // Unread messages are invalidated before the reload starts, so this happens even if
            // the fetch then fails.
            userRepo.invalidateUnreadMessages()
            loadProducts()
        }
    }

    override fun handleAction(action: NotificationAction) {
        when (action) {
            is NotificationAction.Reset -> updateState { resetState() }
            is NotificationAction.MessageClick -> emitValue(NotificationEffect.OpenMessage(action.item))
            is NotificationAction.MessageRead -> emitValue(NotificationEffect.MarkRead(action.item))
            is NotificationAction.MessageDismiss -> emitValue(NotificationEffect.DismissMessage(action.item))
            is NotificationAction.Refresh -> loadProducts()
            // The screen's first load joins the bus and its end leaves it; a phone, a link or a
            // long-pressed text goes back to the screen to dial, open or copy.
            is NotificationAction.Load -> handleAction(NotificationAction.Subscribe)
            is NotificationAction.Clear -> handleAction(NotificationAction.Unsubscribe)
            is NotificationAction.PhoneClick -> emitValue(NotificationEffect.Call(action.phone))
            is NotificationAction.LinkClick -> emitValue(NotificationEffect.OpenLink(action.url))
            is NotificationAction.CopyClick -> emitValue(NotificationEffect.CopyText(action.text))
            is NotificationAction.Subscribe -> eventBusSubscription.subscribe { event -> handleBusEvent(event) }
            is NotificationAction.Unsubscribe -> eventBusSubscription.unsubscribe()
            is NotificationAction.RefreshedAt -> action.date?.let { date ->
                scope.launch {
                    updateState { withScrollPending() }
                    // Refreshing is set first and held for at least 16 ms before either branch can
                    // change it.
                    delay(16)
                    val isRecent = LanmenixSwipeRefreshLayout.isStale(date)

                    // A date a minute or more old (isStale) reloads products, and loadProducts clears refreshing when
                    // it finishes; otherwise refreshing is reset here so the indicator does not
                    // stay on.
                    if (isRecent) {
                        loadProducts()
                    } else {
                        updateState { withScrollIdle() }
                    }
                }
            }
        }
    }
}
