/*
 * Fetches the user's messages from the user repository each time an observed lifecycle reaches
 * ON_START. It publishes the outcome as a loading flag and the latest message list. Each fetch
 * runs in viewModelScope.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab5profile.notification

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import app.pelsara.UserRepository
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.data.model.message.MessageRepo

class NotificationViewModel(
    private val repoUser: UserRepository
) : ViewModel(), LifecycleObserver {

    /**
     * Both flows replay their last value, so a collector that subscribes late still gets the
     * current state.
     */
    private val loading = MutableSharedFlow<Boolean>(replay = 1)
    private val messages = MutableSharedFlow<List<MessageRepo>>(replay = 1)

    fun getMessages(): SharedFlow<List<MessageRepo>> = messages

    fun getLoading(): SharedFlow<Boolean> = loading

    fun loadMessages() {
        viewModelScope.launch {
            // Loading turns the flag on. Success and Failure both turn it off, but only Success
            // emits a new list, so a failed fetch keeps the previous list.
            when (val result = repoUser.fetchMessages()) {
                is Success -> {
                    loading.emit(false)
                    messages.emit(result.value)
                }

                is Failure -> loading.emit(false)
                is Loading -> loading.emit(true)
                else -> {}
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        loadMessages()
    }
}
