/*
 * Keeps the current ActivityStatus in a state flow, seeded from the stored sid, and exposes it for
 * reading, observing and functional updates.
 */
package app.state3

import app.di2.ServiceLocator2
import app.prefs.PreferencesClient
import app.session.ActivityStatus
import app.session.SidSessionStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class SharedState : SidSessionStore {
    /**
     * Lazy: the registry lookup runs on first use, so a PreferencesClient must be registered by
     * then.
     */
    private val mutableFlow: MutableStateFlow<ActivityStatus> by lazy {
        val preferencesClient = ServiceLocator2.getRegistry().get<PreferencesClient>()
        MutableStateFlow(ActivityStatus(preferencesClient.sid))
    }
    private val stateFlow: StateFlow<ActivityStatus> by lazy { mutableFlow.asStateFlow() }

    override fun update(update: (ActivityStatus) -> ActivityStatus) {
        // MutableStateFlow.update may rerun the function when writes race, so it should have no
        // side effects.
        mutableFlow.update(update)
    }

    override fun flow(): StateFlow<ActivityStatus> = stateFlow

    override fun get(): ActivityStatus = flow().value
}
