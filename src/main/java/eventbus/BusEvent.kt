package eventbus

/** The app event bus's events. */
sealed class BusEvent {
    /** The data sync after a region change has finished. */
    object SyncFinishedEvent : BusEvent()
}
