/*
 * Binds to the remote update provider and asks it to start the update flow for one application id,
 * reporting the result through the onSuccess or onError lambdas. Once connected, it wraps the
 * binder as a CartStartupController and passes it a callback stub. Every ending path hands this
 * connection to releaseConnection after reporting: a remote success or error, an exception while
 * starting the flow, or a service disconnect.
 */
package app.update

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import app.numeric.releaseConnection
import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors
import ru.rustore.sdk.core.exception.RuStoreException

internal class AppUpdateCallbackConnection(
    private val context: Context,
    private val applicationId: String,
    private val onSuccess: () -> Unit,
    private val onError: (RuStoreException) -> Unit,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            val provider = CartStartupController.Stub.asInterface(service)

            // The stub reports the flow's result, so the connection is released inside each
            // callback rather than after startUpdateFlow returns.
            val callback = object : UpdateFlowCallback.Stub() {
                override fun onFlowSuccess() {
                    onSuccess()
                    releaseConnection(context, this@AppUpdateCallbackConnection)
                }

                override fun onFlowError(errorCode: Int, errorMessage: String) {
                    // The remote code and message are turned into a RuStoreException by
                    // RemoteProviderErrors before reaching the caller.
                    onError(RemoteProviderErrors.toRuStoreException(errorCode, errorMessage))
                    releaseConnection(context, this@AppUpdateCallbackConnection)
                }
            }
            provider.startUpdateFlow(applicationId, callback)

        } catch (e: Exception) {
            // Catches failures in the proxy lookup or the start call; a null exception message
            // becomes an empty one.
            onError(RuStoreException(e.message.orEmpty()))
            releaseConnection(context, this@AppUpdateCallbackConnection)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        // A disconnect is reported to the caller as an error, even if the flow had already
        // started.
        onError(RuStoreException("onServiceDisconnected"))
        releaseConnection(context, this@AppUpdateCallbackConnection)
    }
}
