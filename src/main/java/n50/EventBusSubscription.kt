package n50

/** One subscriber's hold on the app's event bus: [subscribe] hands it each event posted until [unsubscribe]. */
interface EventBusSubscription {
    fun subscribe(handler: (ResumeStateHolder) -> Unit)
    fun unsubscribe()
}
