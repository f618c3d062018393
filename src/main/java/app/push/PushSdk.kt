package app.push

import android.content.Context
import android.content.Intent

/** The push delivery SDK as the app uses it: registration of the app token and message callbacks. */
interface PushSdk {

    fun handleIntent(intent: Intent)

    fun subscribe(onSubscribe: (message: String) -> Unit)

    fun init(context: Context, appToken: String, pushSource: PushSource)

    suspend fun registerToken(context: Context, appToken: String, pushToken: String)

    suspend fun unregisterToken(context: Context, appToken: String)

    /** Tells the SDK that its message [uniqueKey] reached the device. */
    suspend fun sendTokenAsync(context: Context, uniqueKey: String)
}
