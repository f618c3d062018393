/*
 * Turns the outcome of an app-token request into stored state and status events. handleResult maps
 * a failed load's code to clearing the token or re-saving the previous binding. handleSaveResult
 * stores a fresh binding built from the response, or falls back to re-saving the old one with a
 * new timestamp. Both cast the injected storages to AppTokenStorage and WebLinkEventBus, so a
 * mismatched instance throws ClassCastException. invoke starts an AppTokenUpdateJob, which
 * receives this handler, on the I/O scope.
 */
package org.koin.generated.DefaultKy

import java.util.Date
import kotlinx.coroutines.launch
import sid.sdk.global.models.OIDCParams

import sid.sdk.global.models.TypeAuthModel

class AppTokenHandler(
    private val repositoryAppToken: ServiceTwo,
    internal val storageAppToken: ServiceOne,
    internal val storageRam: RamStorage,
    private val coroutineScopes: CoroutineScopes2,
) {
    fun handleResult(
        result: ElkLoadResult,
        bindingDefinition: BindingDefinition?,
    ) {
        when (result.code) {
            // Codes 400, 401 and 403 drop the stored token and post DENIED. Code 500 posts ERROR
            // and keeps the previous binding. Any other code only posts ERROR.
            400, 401, 403 -> {
                (storageAppToken as AppTokenStorage).clear()
                (storageRam as WebLinkEventBus).post(ClientStatus.DENIED)
            }
            500 -> {
                (storageRam as WebLinkEventBus).post(ServerStatus.ERROR)
                val timeDate: Long = Date().time
                // The previous binding is stored again with the current time as its timestamp. The
                // !! calls throw NullPointerException if its code, state or token is null.
                if (bindingDefinition != null) {
                    (storageAppToken as AppTokenStorage).save(BindingDefinition(bindingDefinition.code!!,bindingDefinition.state!!,bindingDefinition.token!!,timeDate,bindingDefinition.model))
                }
            }
            else -> (storageRam as WebLinkEventBus).post(ServerStatus.ERROR)
        }
    }

    fun handleSaveResult(
        result: AppTokenResponse,
        bindingDefinition: BindingDefinition?,
    ) {
        val timeDate: Long = Date().time
        val data: AppTokenData? = result.data
        // A null data block and a partially filled one both leave the binding null.
        val putCodeStateToken: BindingDefinition? = if (data != null) {
            val model: TypeAuthModel? = bindingDefinition?.model
            // A binding is built only when code, state and token are all present
            data.code?.let { code ->
                data.state?.let { state ->
                    data.token?.let { token ->
                        BindingDefinition(
                            code,
                            state,
                            token,
                            timeDate,
                            model,
                        )
                    }
                }
            }
        } else {
            null
        }
        // Success saves the new binding and posts SUCCESS. Otherwise it behaves as the 500 case of
        // handleResult: post ERROR, then re-save the previous binding with a fresh timestamp.
        if (putCodeStateToken != null) {
            (storageAppToken as AppTokenStorage).save(putCodeStateToken)
            (storageRam as WebLinkEventBus).post(AuthStatus.SUCCESS)
        } else {
            (storageRam as WebLinkEventBus).post(ServerStatus.ERROR)
            val timeDate: Long = Date().time
            if (bindingDefinition != null) {
                (storageAppToken as AppTokenStorage).save(BindingDefinition(bindingDefinition.code!!,bindingDefinition.state!!,bindingDefinition.token!!,timeDate,bindingDefinition.model))
            }
        }
    }

    /** The SDK's app-token service (the container's [MobileAuthorizeClient]). */
    internal val repository: AuthorizeRepository
        get() = repositoryAppToken as AuthorizeRepository

    /** Renews the held app token for the partner's sign-in ([oidcParams]) on the I/O scope. */
    operator fun invoke(oidcParams: OIDCParams) {
        // launch returns at once, so the update finishes after invoke has returned.
        coroutineScopes.ioScope.launch { AppTokenUpdateJob(this@AppTokenHandler, oidcParams).run() }
    }

    /** The status an update posts when no app token is held. */
    object ClearTokenState : AppTokenStatus
}
