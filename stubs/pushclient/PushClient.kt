// Stand-in for the push delivery SDK client (not served here): keeps the registration and the delivery receipts, and hands messages delivered in intents to the subscribers.
package pushclient

import android.content.Context
import android.content.Intent
import java.util.concurrent.CopyOnWriteArrayList

object PushClient {

    enum class Provider { Firebase, Huawei }

    private const val EXTRA_MESSAGE = "push_sdk_message"

    private val subscribers = CopyOnWriteArrayList<(String) -> Unit>()

    @Volatile
    var provider: Provider? = null
        private set

    @Volatile
    var registeredToken: String? = null
        private set

    fun init(context: Context, appToken: String, provider: Provider) {
        this.provider = provider
    }

    fun subscribe(onMessage: (String) -> Unit) {
        subscribers += onMessage
    }

    /** A message that the SDK put in [intent] goes to every subscriber. */
    fun handleIntent(intent: Intent) {
        val message = intent.getStringExtra(EXTRA_MESSAGE) ?: return
        subscribers.forEach { it(message) }
    }

    fun registerToken(context: Context, appToken: String, pushToken: String) {
        registeredToken = pushToken
    }

    fun unregisterToken(context: Context, appToken: String) {
        registeredToken = null
    }

    /** Message keys reported as delivered, in order. */
    val deliveredKeys = CopyOnWriteArrayList<String>()

    fun sendTokenAsync(context: Context, uniqueKey: String) {
        deliveredKeys += uniqueKey
    }
}
