// Stand-ins for the pay SDK's full-emission (card issue) flow pieces (the pay SDK's internals are not fetched): the
// sign-in results the bank answers with, the requests the flow builds, and the services its view model is handed.
package app.payment

import android.os.Build
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import spay.sdk.SPaySdkApp
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.SdkAuthRequestBody

/** The bank's sign-in data: the challenge the SDK answers. */
@Serializable
data class AuthData(val challengeCode: String?)

/** The bank's sign-in info for the signed-in user. */
@Serializable
data class BankAuthInfo(val authCode: String?, val state: String?)

/** What the card-issue flow stored when the bank answered. */
sealed class FullEmissionResult {
    class Success(val phone: String?, val authData: Any?, val authInfo: Any?, val error: Any?) : FullEmissionResult()

    class Failure(val fullEmissionError: Any?) : FullEmissionResult()
}

/** The card-issue flow's sign-in outcome as the screen handles it. */
interface FullEmissionAuthResult {
    /** Whether the bank has answered: a success or a failure. */
    fun isCompleted(): Boolean = this is FullEmissionAuthSuccess || this is FullEmissionAuthFailure
}

data class FullEmissionAuthSuccess(val phone: String?, val authData: AuthData, val authInfo: BankAuthInfo) : FullEmissionAuthResult

data class FullEmissionAuthFailure(val error: Any?) : FullEmissionAuthResult

/** The card-issue screen's state. */
data class FullEmissionUiState(val content: FullEmissionContent)

data class FullEmissionContent(val state: Any)

/** The card-issue screen before the bank answered. */
object InitialState

/** Holds the sign-in result the card-issue screen waits for. */
class SdkResultHolder(val result: FullEmissionAuthResult?)

/** The payment's result, sent to the result screen. */
data class PaymentResultEvent(val source: Any, val fullEmissionAuthSuccess: FullEmissionAuthSuccess?, val isLoading: Boolean)

/** The result screen as the source of a result. */
object ResultSource

/** No result: nothing to show. */
object EmptyResult

/** Nothing happened yet. */
object NoneEvent

/** The merchant's sign-in parameters. */
class AuthParams

/** The requests that sign the user in and load the cards. */
data class AuthRequestBundle(
    val login: String?,
    val authParams: AuthParams,
    val listOfCardsRequestBody: ListOfCardsRequestBody,
    val sdkAuthRequestBody: SdkAuthRequestBody?,
)

interface AuthHandler

interface FullEmissionUseCase

interface BankAuthenticator

interface BiometricAuthenticator

interface ResourceManager

interface AppNameUtil

interface SPaySdkConfigRepository

/** The bank user's id, reported with a cancelled payment. */
interface UserIdManager {
    fun getUserId(): String?
}

/** The device's description the bank's sign-in request carries. */
class GetDeviceInfoUseCase {
    suspend operator fun invoke(dispatcher: CoroutineDispatcher): String = withContext(dispatcher) {
        "${Build.MANUFACTURER} ${Build.MODEL}; Android ${Build.VERSION.RELEASE}"
    }
}

/** The merchant app's options: the config it initialized the SDK with. */
class SPaySdkMerchantOptionsRepository {
    fun getSPaySdkInitConfig(): SPaySdkInitConfig? = SPaySdkApp.getInstance().initConfig
}

/** The SDK's features as the pay service last sent them. */
class CachedFeatures(val isEnabled: Boolean)

class FeaturesHandler(var cachedFeatures: CachedFeatures? = null) {
    /** The commission the pay-in-parts plan adds to the order. */
    fun commissionFor(plan: spay.sdk.domain.model.response.PaymentPlanBnplResponseBody): Long? = plan.commission
}

/** Hands each completed sign-in outcome of the card-issue flow to its screen. */
internal suspend fun observeAuthFlow(viewModel: FullEmissionViewModel) {
    viewModel.authStateFlow.filterNotNull().collect { viewModel.handleAuthResult(it) }
}
