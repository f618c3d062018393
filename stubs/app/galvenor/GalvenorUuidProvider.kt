// Stand-in for the Galvenor marketing SDK's device-uuid subscription (the SDK is not served): one uuid per process.
package app.galvenor

import java.util.UUID

object GalvenorUuidProvider {
    private val uuid by lazy { UUID.randomUUID().toString() }
    private val subscriptions = mutableMapOf<String, (String) -> Unit>()

    /** Hands the device uuid to [callback]; the answer is the subscription's id for [unsubscribe]. */
    fun subscribe(callback: (String) -> Unit): String {
        val id = UUID.randomUUID().toString()
        synchronized(subscriptions) { subscriptions[id] = callback }
        callback(uuid)
        return id
    }

    fun unsubscribe(id: String) {
        synchronized(subscriptions) { subscriptions.remove(id) }
    }
}
