package app.session

import kotlinx.coroutines.flow.StateFlow

/** Holds the sign-in SDK session ([ActivityStatus]) that DataSources hands to the SID controller. */
interface SidSessionStore {
    fun update(update: (ActivityStatus) -> ActivityStatus)

    fun flow(): StateFlow<ActivityStatus>

    fun get(): ActivityStatus
}
