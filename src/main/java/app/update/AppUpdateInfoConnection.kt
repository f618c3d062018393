/*
 * Binds to the remote update provider and requests update info for one application id with the
 * given parameters. The raw value returned by the remote side goes through AppUpdateInfoMapper
 * before it reaches onSuccess. Remote errors, exceptions while making the request, and service
 * disconnection all go to onError. After each of these outcomes, this connection is passed to
 * releaseConnection.
 */
package app.update

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder
import app.numeric.releaseConnection
import ru.rustore.sdk.appupdate.errors.RemoteProviderErrors
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateParams
import ru.rustore.sdk.appupdate.model.toBundle
import ru.rustore.sdk.core.exception.RuStoreException

internal class AppUpdateInfoConnection(
    private val context: Context,
    private val appUpdateInfoMapper: AppUpdateInfoMapper,
    private val applicationId: String,
    private val appUpdateParams: AppUpdateParams,
    private val onSuccess: (AppUpdateInfo) -> Unit,
    private val onError: (RuStoreException) -> Unit,
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            val provider = CartStartupController.Stub.asInterface(service)
            val callback = object : AppUpdateInfoCallbackStub() {
                override fun onSetValue(value: Any) {
                    // Mapping runs before onSuccess; if the mapper throws, neither onSuccess nor
                    // the release on the next line runs.
                    onSuccess(appUpdateInfoMapper.map(value))
                    releaseConnection(context, this@AppUpdateInfoConnection)
                }

                override fun onErrorCallback(code: Int, message: String) {
                    // The remote error code and message are converted by RemoteProviderErrors, so
                    // callers only ever receive RuStoreException.
                    onError(RemoteProviderErrors.toRuStoreException(code, message))
                    releaseConnection(context, this@AppUpdateInfoConnection)
                }
            }
            // The params are converted into a Bundle so they can be sent with the binder call.
            provider.getAppUpdateInfo(applicationId, appUpdateParams.toBundle(), callback)

        } catch (e: Exception) {
            // Covers failures in the proxy lookup or the request call; a null message is replaced
            // by an empty string.
            onError(RuStoreException(e.message.orEmpty()))
            releaseConnection(context, this@AppUpdateInfoConnection)
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        onError(RuStoreException("onServiceDisconnected"))
        releaseConnection(context, this@AppUpdateInfoConnection)
    }
}
