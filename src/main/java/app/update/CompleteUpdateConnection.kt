/*
 * Binds to the remote update provider and asks it to complete the update flow for one application
 * id, with success or failure reported through the onSuccess and onError lambdas. A callback stub
 * carries the remote outcome. The connection is passed to releaseConnection after a remote success
 * or error, after an exception during the request, and after a disconnect.
 */
package app.update

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import app.numeric.releaseConnection
import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors
import ru.rustore.sdk.core.exception.RuStoreException

internal class CompleteUpdateConnection(
    private val context: Context,
    private val applicationId: String,
    private val onSuccess: () -> Unit,
    private val onError: (RuStoreException) -> Unit,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            val provider = CartStartupController.Stub.asInterface(service)

            val callback = object : CompleteUpdateFlowCallbackStub() {
                override fun onSuccessCallback() {
                    // The caller is notified first and the connection is released afterwards.
                    onSuccess()
                    releaseConnection(context, this@CompleteUpdateConnection)
                }

                override fun onErrorCallback(errorCode: Int, errorMessage: String) {
                    onError(RemoteProviderErrors.toRuStoreException(errorCode, errorMessage))
                    releaseConnection(context, this@CompleteUpdateConnection)
                }
            }
            // The call only hands over the callback; the outcome is reported later through the
            // stub's methods.
            provider.completeUpdateFlow(applicationId, callback)

        } catch (e: Exception) {
            // A failure in the proxy lookup or the call becomes a RuStoreException, with a null
            // message replaced by an empty one.
            onError(RuStoreException(e.message.orEmpty()))
            releaseConnection(context, this@CompleteUpdateConnection)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError(RuStoreException("onServiceDisconnected"))
        releaseConnection(context, this@CompleteUpdateConnection)
    }
}
