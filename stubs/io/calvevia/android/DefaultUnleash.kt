// Stand-in for the Unleash Android client (feature-toggle server not reachable here): no toggles arrive, so every key answers its default.
package io.calvevia.android

import android.content.Context
import io.calvevia.android.data.UnleashContext
import io.calvevia.android.events.HeartbeatEvent
import io.calvevia.android.events.UnleashFetcherHeartbeatListener

class DefaultUnleash(private val context: Context, val config: UnleashConfig) {

    class Payload(val valueAsString: String) {
        val valueAsInt: Int get() = valueAsString.toInt()
        val valueAsDouble: Double get() = valueAsString.toDouble()
        val valueAsBoolean: Boolean get() = valueAsString.toBoolean()
    }

    class Variant(val name: String, val payload: Payload?)

    private val toggles = HashMap<String, Payload?>()

    var unleashContext: UnleashContext? = null
        private set

    fun setContext(context: UnleashContext) {
        unleashContext = context
    }

    /** The toggle server is out of reach, so each listener hears of the failed fetch. */
    fun start(listeners: List<UnleashFetcherHeartbeatListener>) {
        listeners.forEach { it.onError(HeartbeatEvent("FAILED", "Unleash proxy ${config.proxyUrl} unavailable")) }
    }

    fun isEnabled(toggleName: String): Boolean = toggles.containsKey(toggleName)

    fun getVariant(toggleName: String): Variant = Variant(toggleName, toggles[toggleName])
}
