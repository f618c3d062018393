/*
 * Adapts the PushSdk interface to the static PushClient. It forwards intents, subscriptions and
 * initialisation directly, and runs token register, unregister and send calls on Dispatchers.IO.
 */
package app.push

import android.content.Context
import android.content.Intent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pushclient.PushClient

internal class PushSdkBridge() : PushSdk {
    private val ioDispatcher = Dispatchers.IO

    override fun handleIntent(intent: Intent){
        PushClient.handleIntent(intent)
    }

    override fun subscribe(onSubscribe: (message: String) -> Unit){
        PushClient.subscribe { onSubscribe(it) }
    }

    /**
     * Maps each PushSource one to one onto a PushClient.Provider and returns whatever
     * PushClient.init returns.
     */
    override fun init(context: Context, appToken: String, pushSource: PushSource) =
        when(pushSource){
            PushSource.Firebase -> PushClient.init(context, appToken, PushClient.Provider.Firebase)
            PushSource.Huawei -> PushClient.init(context, appToken, PushClient.Provider.Huawei)
        }

    /**
     * withContext suspends the caller until the IO-thread call finishes, so callers on the main
     * thread are not blocked.
     */
    override suspend fun registerToken(context: Context, appToken: String, pushToken: String) {
        withContext(ioDispatcher){
            PushClient.registerToken(context, appToken, pushToken)
        }
    }

    override suspend fun unregisterToken(context: Context, appToken: String) {
        withContext(ioDispatcher){
            PushClient.unregisterToken(context, appToken)
        }
    }

    override suspend fun sendTokenAsync(context: Context, uniqueKey: String) {
        withContext(ioDispatcher) {
            PushClient.sendTokenAsync(context, uniqueKey)
        }
    }
}
