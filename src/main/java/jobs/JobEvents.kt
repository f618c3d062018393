package jobs

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** An app-wide event for screens that redo their work on it (FavouritesViewModel reloads its list on Reload). */
sealed class JobEvent {
    data object Reload : JobEvent()
}

/** The app-wide bus of [JobEvent]s. */
object JobEvents {
    private val flow = MutableSharedFlow<JobEvent>(extraBufferCapacity = 1)

    fun events(): SharedFlow<JobEvent> = flow.asSharedFlow()
}
