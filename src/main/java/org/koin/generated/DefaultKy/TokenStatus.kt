package org.koin.generated.DefaultKy

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import sid.sdk.global.models.OIDCParams
import sid.sdk.init.SID

/**
 * The state of the stored app token as the SDK's token check reports it ([CheckAppTokenJob]):
 * still within the config's update time, past it, or none held. It goes on the app-token bus as a status.
 */
sealed interface TokenStatus : AppTokenStatus {
    data object Valid : TokenStatus
    data object Expired : TokenStatus
    data object Absent : TokenStatus
}

/**
 * The SDK's app-token check, launched on the check use case's I/O scope: the held token's age
 * against the config's `updateTimeAppToken` (days) decides between valid and expired.
 */
class CheckAppTokenJob(
    private val checkAppTokenUseCase: ConfigDependencies,
    private val result: (TokenStatus) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val binding = checkAppTokenUseCase.storageAppToken.load()
        val lifetime = TimeUnit.DAYS.toMillis(checkAppTokenUseCase.configInteractor.storeConfig.updateTimeAppToken.toLong())
        result(
            when {
                binding?.token.isNullOrEmpty() -> TokenStatus.Absent
                System.currentTimeMillis() - binding!!.time < lifetime -> TokenStatus.Valid
                else -> TokenStatus.Expired
            },
        )
    }
}

/** The check use case's scopes, as its callers name them. */
val ConfigDependencies.scopes: CoroutineScopes
    get() = coroutineScopes as CoroutineScopes

/** Puts a token check's answer on the app-token bus. */
fun WebLinkEventBus.publish(status: TokenStatus) = post(status)

/** Sets the app-token bus's status (the RAM storage is the SDK's [WebLinkEventBus]). */
fun RamStorage.setState(status: AppTokenStatus) = (this as WebLinkEventBus).post(status)

/** The token service's call as the app-token update names its arguments. */
suspend fun AuthorizeRepository.authorize(token: String, item: OIDCParams): Any? = authorize(token, item)

/** The HTTP status of a token-service answer (-1 when it carries none). */
internal fun Any?.code(): Int = (this as? ElkLoadResult)?.code ?: -1

/**
 * Keeps the app token a sign-in brought back as the SDK's app token (the settings' token slot);
 * an empty one drops the held token.
 */
fun SID.Settings.setMainSettings(appToken: String?) {
    val store = get<ServiceOne>()
    if (appToken.isNullOrEmpty()) {
        store.clear()
    } else {
        store.save(BindingDefinition(null, null, appToken, System.currentTimeMillis(), store.load()?.model))
    }
}

/** Asks the ELK screens to draw again (a new redraw tick). */
suspend fun ElkCustomElementRegistry.collect() = RandomEmitSuspend(this).invoke()
