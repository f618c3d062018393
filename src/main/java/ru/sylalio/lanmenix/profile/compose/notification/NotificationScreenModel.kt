package ru.sylalio.lanmenix.profile.compose.notification

import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import app.mvi.StateViewModel
import app.pelsara.UserRepository
import kotlinx.coroutines.launch
import notification2.NotificationAction
import notification2.NotificationEffect
import notification2.NotificationState
import ru.sylalio.lanmenix.designsystem.refreshlayout.LanmenixSwipeRefreshLayout
import ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.notification.NotificationViewModel

/**
 * The profile's notifications screen: the user's messages, loaded by the first commit's
 * [NotificationViewModel]; a phone, a link or a message's text tapped in them are handed to the
 * screen to dial, open or copy. While the screen is shown, a push saying the messages changed
 * reloads them.
 */
class NotificationScreenModel(
    private val userRepo: UserRepository,
    private val eventBusSubscription: EventBusSubscription,
) : StateViewModel<NotificationState, NotificationAction, NotificationEffect>(NotificationState()) {

    private val messagesLoader = NotificationViewModel(userRepo)

    init {
        scope.launch {
            messagesLoader.getMessages().collect { messages ->
                // The unread count shown on the profile is read afresh once the messages were seen.
                userRepo.invalidateUnreadMessages()
                updateState {
                    copy(
                        messages = messages.sortedByDescending { it.timestamp },
                        // A user without an earlier visit gets the welcome text on an empty list.
                        isNewUser = !userRepo.getUser().hasLastVisit,
                    )
                }
            }
        }
        scope.launch {
            messagesLoader.getLoading().collect { loading -> if (!loading) updateState { copy(isLoading = false, isRefreshing = false) } }
        }
    }

    override fun handleAction(action: NotificationAction) {
        when (action) {
            NotificationAction.Load -> {
                eventBusSubscription.subscribe { event -> if (event is EventBusResult.MessagesUpdate) load(refreshing = true) }
                load(refreshing = false)
            }
            NotificationAction.Refresh -> load(refreshing = true)
            NotificationAction.Clear -> {
                eventBusSubscription.unsubscribe()
                updateState { copy(messages = emptyList()) }
            }
            is NotificationAction.PhoneClick -> emitValue(NotificationEffect.Call(action.phone))
            is NotificationAction.LinkClick -> emitValue(NotificationEffect.OpenLink(action.url))
            is NotificationAction.CopyClick -> emitValue(NotificationEffect.CopyText(action.text))
            NotificationAction.Reset -> updateState { copy(isNewUser = false) }
            is NotificationAction.MessageClick -> emitValue(NotificationEffect.OpenMessage(action.item))
            is NotificationAction.MessageRead -> emitValue(NotificationEffect.MarkRead(action.item))
            is NotificationAction.MessageDismiss -> emitValue(NotificationEffect.DismissMessage(action.item))
            NotificationAction.Subscribe -> eventBusSubscription.subscribe { event -> if (event is EventBusResult.MessagesUpdate) load(refreshing = true) }
            NotificationAction.Unsubscribe -> eventBusSubscription.unsubscribe()
            // Messages older than a minute are loaded again.
            is NotificationAction.RefreshedAt -> if (action.date?.let { LanmenixSwipeRefreshLayout.isStale(it) } == true) load(refreshing = true)
        }
    }

    private fun load(refreshing: Boolean) {
        updateState { if (refreshing) copy(isRefreshing = true) else copy(isLoading = true) }
        messagesLoader.loadMessages()
    }
}
