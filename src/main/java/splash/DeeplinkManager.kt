package splash

import android.content.Intent
import deeplink.DeeplinkState
import events.EventWrapper
import intents.ActivityStatus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** Hears the launcher's intents and tells the splash, once per intent, that the launch link is handled. */
class DeeplinkManager : ActivityStatus {
    private val deeplinks = MutableStateFlow<EventWrapper<DeeplinkState>?>(null)

    fun observeDeeplinks(): StateFlow<EventWrapper<DeeplinkState>?> = deeplinks

    override fun onInitialIntent(intent: Intent) {
        deeplinks.value = EventWrapper(DeeplinkState.Handled(intent.data))
    }

    override fun onIntent(intent: Intent) = onInitialIntent(intent)
}
