package eventbus

/**
 * One subscriber's hold on the app's event bus: [subscribe] hands it each event posted until
 * [unsubscribe]. Injected by the legacy main activity and the address map's model.
 */
interface EventBusSubscription {
    fun subscribe(handler: (BusEvent) -> Unit)
    fun unsubscribe()
}
