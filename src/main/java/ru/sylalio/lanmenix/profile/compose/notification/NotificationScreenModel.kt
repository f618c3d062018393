package ru.sylalio.lanmenix.profile.compose.notification

import app.flow3.EventBusResult
import app.flow3.EventBusSubscription
import app.mvi.StateViewModel
import app.pelsara.UserRepository
import kotlinx.coroutines.launch
import notification2.NotificationAction
import notification2.NotificationEffect
import notification2.NotificationState

/**
 * The profile's notifications: the user's messages from the server; a phone, a link or a message's
 * text tapped in them are handed to the screen to dial, open or copy. While the screen is shown,
 * a push saying the messages changed reloads them.
 */
class NotificationScreenModel(
    private val userRepo: UserRepository,
    private val eventBusSubscription: EventBusSubscription,
) : StateViewModel<NotificationState, NotificationAction, NotificationEffect>(NotificationState()) {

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
        }
    }

    private fun load(refreshing: Boolean) {
        updateState { if (refreshing) copy(isRefreshing = true) else copy(isLoading = true) }
        scope.launch {
            val messages = userRepo.getMessages().getOrNull()
            // The unread count shown on the profile is read afresh once the messages were seen.
            if (messages != null) userRepo.invalidateUnreadMessages()
            updateState {
                copy(
                    isLoading = false,
                    isRefreshing = false,
                    messages = messages?.sortedByDescending { it.timestamp } ?: this.messages,
                    // A user without an earlier visit gets the welcome text on an empty list.
                    isNewUser = !userRepo.getUser().hasLastVisit,
                )
            }
        }
    }
}
