// Stand-ins for the pay SDK's screen owners, use cases, repositories and Dagger modules that the glue's coroutines,
// actions and factories name (the pay SDK's internals are not fetched): the members their callers use, no more.
// The unpaid stand-in builds none of the repositories, so no session id, binding or plan ever reaches them.
package app.payment

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import spay.sdk.domain.model.FakeBankAuthData
import spay.sdk.domain.model.request.BindingSessionIdRequestBody
import spay.sdk.domain.model.request.PayBindingOtpRequestBody

/** The list of OTP hints a screen shows. */
class HelpersAdapter {
    var items: List<HintHelperItem> = emptyList()
}

/** A screen that shows OTP hints (HelpersListCollector). */
interface ViewUi {
    val helpersAdapter: HelpersAdapter
}

/** The one-time code field. */
class OtpView(context: Context) : EditText(context) {
    fun setOTP(code: String) = setText(code)
}

class OtpBinding(val otpView: OtpView)

/** A screen that asks for a one-time code (OtpCodeInputAction). */
abstract class OtpScreen : Fragment() {
    abstract val binding: OtpBinding
}

/** A view model that runs named actions and updates the SDK's state (LaunchInViewModelScope, SubmitStateContinuation). */
internal abstract class ActionOwner : ViewModel() {
    abstract val stateUpdater: SdkStateUpdater

    abstract suspend fun onAction(tag: String)
}

internal suspend fun performAction(owner: ActionOwner, tag: String) = owner.onAction(tag)

/** Binds a card with the one-time code the user entered. */
interface PayBindingRepository {
    suspend fun payBindingOtp(body: PayBindingOtpRequestBody, dispatcher: CoroutineDispatcher)
}

/** What the code-binding step is handed (PayBindingOtpSuspendLambda). */
class OtpHelper(val sPayDataContract: SPayDataContract, val payBindingRepository: PayBindingRepository)

/** Runs [params] as one of the action's effects on [scope]. */
@Suppress("UNCHECKED_CAST")
suspend fun StateAction<*, *, *>.execute(params: Any?, scope: CoroutineDispatcher) =
    (this as StateAction<Any?, Any?, Any?>).handleEffect(params, scope)

suspend fun StateAction<*, *, *>.handle(request: Any?, scope: CoroutineDispatcher) = execute(request, scope)

/** A request to one of the SDK's services (RunServiceCoroutine). */
class ServiceInput

/** Binds the payment's session id. */
abstract class BindingUseCase : SdkUseCase<BindingSessionIdRequestBody>() {
    suspend fun process(body: BindingSessionIdRequestBody, dispatcher: CoroutineDispatcher) = execute(body, dispatcher)
}

/** What a flow view model handles (FlowInvokeCoroutine). */
class FlowParams

abstract class FlowViewModel : ViewModel() {
    abstract suspend fun handle(params: FlowParams, dispatcher: CoroutineDispatcher)
}

/** The state update a card scan submits (ProcessPaymentCoroutine). */
class ScanConfig(val input: SdkInput)

internal suspend fun SdkStateUpdater.submitState(input: SdkInput, dispatcher: CoroutineDispatcher) = execute(input, dispatcher)

/** The pay service's answer with the session's state and nonce. */
class SessionIdResponse(val state: String?, val nonce: String?)

interface PaymentStateHolder {
    suspend fun getSessionIdResponse(): SessionIdResponse?
}

/** The payment's repository: the session holder and the sign-in data the bank step reads (FetchSessionIdCoroutine). */
class PaymentRepository(val paymentStateHolder: PaymentStateHolder) {
    val authDataFlow = MutableStateFlow<FakeBankAuthData?>(null)
}

/** Dagger modules of the SDK's graph; they hold nothing. */
class RepositoryModule
class ReducerModule
class FeaturesModule
class SdkModule

/** Reads the SDK's config. */
interface ConfigUseCase

class SdkConfigUseCase(val sPaySdkConfigRepository: SPaySdkConfigRepository) : ConfigUseCase

/** Holds the SDK's reducer for the graph. */
class ReducerHolder(val reducer: SPaySdkReducer)

/** The SDK sheet's view model: its storage and features, or its repository and reducer. */
class SPayViewModel private constructor(
    val storage: SPayStorage?,
    val featuresHandler: FeaturesHandler?,
    val repository: SPayRepository?,
    val reducer: SPaySdkReducer?,
) : ViewModel() {
    constructor(storage: SPayStorage, featuresHandler: FeaturesHandler) : this(storage, featuresHandler, null, null)
    constructor(repository: SPayRepository, reducer: SPaySdkReducer) : this(null, null, repository, reducer)
}

fun interface SPayRepositoryProvider {
    fun get(): Any
}

fun interface SPayRepositoryFactory {
    fun get(): SPayRepository
}

/** Runs a payment through the repository and reducer when the features allow it. */
class PaymentInteractor(val repository: SPayRepository, val reducer: SPaySdkReducer, val featuresHandler: FeaturesHandler)

/** Hears the helper events of a screen. */
interface HelperEventHandler {
    fun handleEvent(event: HelperEvent)
}

/** A screen whose helper banners report to its view model (ResultDispatchLambda, ContextLifecycleCollector). */
abstract class ViewOwner : Fragment() {
    abstract val viewModel: HelperEventHandler
}

typealias HelperBannerItem = ResultModel

/** A pay screen with a back button (DebouncedClickListener). */
abstract class PayFragment : Fragment() {
    abstract val viewModel: BaseViewModel
}

/** The user tapped the screen's navigation button. */
object NavigationClick : SdkAction()

internal fun KeyboardUtils.hide(activity: Activity, view: View) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

/** More Dagger modules of the SDK's graph and what their factories build; they hold nothing. */
class ConfigModule
class CardsModule
class CoreModule
class AnalyticsTracker
class CheckoutSdkImpl
class MerchantOptionsRepositoryImpl
class SdkComponentImpl

/** The HTTP client the SDK's metrics go out with (MetricSender). */
class HttpClientHolder(val okHttpClient: okhttp3.OkHttpClient)

/** The SDK's encrypted storage: the context and the master key its preferences are encrypted with (EncryptedPrefsFactory). */
class StorageConfig(val context: Context, val masterKey: Result<androidx.security.crypto.MasterKey>)

/** The Dagger pieces of the payment presenter (PaymentPresenterProvider); the module holds nothing. */
class PaymentPresenterModule

fun interface CommonRepositoryProvider {
    fun get(): Any
}

class PaymentPresenter(
    val sPayRepository: Any,
    val commonRepository: Any,
    val sPaySdkReducer: SPaySdkReducer,
    val sPayDataContract: SPayDataContract,
    val featuresHandler: FeaturesHandler,
    val sPaySdkConfigRepository: SPaySdkConfigRepository,
)

/** The Dagger pieces of the device fingerprint (FingerprintManagerProvider); the module holds nothing. */
class FingerprintModule

interface FingerprintManagerApi

class FingerprintManager(val sdkFactory: Any, val systemProperties: Any) : FingerprintManagerApi

fun interface FingerprintSdkFactoryProvider {
    fun get(): Any
}

fun interface SystemPropertiesProvider {
    fun get(): Any
}

/** Hears how a payment ended (RedirectPaymentAction). */
fun interface PaymentCallback {
    fun onResult(result: spay.sdk.api.PaymentResult)
}

/** Which request of the pay service a response metric reports (ResponseHandlerBase); no request is named in the tree. */
enum class RequestAction

/** Turns a failed call's exception into the SDK's error: an HTTP error keeps its code and message. */
class NetworkErrorHandlerImpl {
    fun handleException(e: Throwable): spay.sdk.domain.model.response.ErrorEntity = when (e) {
        is retrofit2.HttpException -> spay.sdk.domain.model.response.ErrorEntity.ApiError(e.code().toString(), e.message())
        else -> spay.sdk.domain.model.response.ErrorEntity.Unknown
    }
}

fun ErrorEntityMapper<spay.sdk.data.dto.response.SPayErrorDto>.toErrorEntity(error: spay.sdk.data.dto.response.SPayErrorDto) = map(error)

/** The Dagger providers the SDK's view-model factories are handed, one per type they provide. */
interface CoreProvider : javax.inject.Provider<MetricFacade>
interface VersionSdkDataCompanion : javax.inject.Provider<ClearSdkUtil>
internal interface PaymentEffectHandlerProvider : javax.inject.Provider<PaymentEffectHandler>
interface FullEmissionUseCaseProvider : javax.inject.Provider<FullEmissionUseCase>
interface BankAuthenticatorProvider : javax.inject.Provider<BankAuthenticator>
interface BiometricAuthenticatorProvider : javax.inject.Provider<BiometricAuthenticator>
internal interface SdkStateUpdaterProvider : javax.inject.Provider<SdkStateUpdater>
interface ResourceManagerProvider : javax.inject.Provider<ResourceManager>
interface AppNameUtilProvider : javax.inject.Provider<AppNameUtil>
interface DeviceInfoUseCaseProvider : javax.inject.Provider<GetDeviceInfoUseCase>
interface UserIdManagerProvider : javax.inject.Provider<UserIdManager>

/** What the checkout's screens share: the metrics, the payment's contract, the reducer and the storage. */
class CheckoutComponents(
    val metricFacade: MetricFacade,
    val sPayDataContract: SPayDataContract,
    val sPaySdkReducer: SPaySdkReducer,
    val sPayStorage: SPayStorage,
)

/** The share screen's view model (ShareFactory): the payment it shares and the SDK pieces it reports to. */
class ShareViewModel(
    val metricFacade: MetricFacade,
    val sPayDataContract: SPayDataContract,
    val sPayStorage: SPayStorage,
    val sPaySdkReducer: SPaySdkReducer,
    val featuresHandler: FeaturesHandler,
) : ViewModel()

/** The payment summary's view model (PaymentSummaryFactory): the payment, its effects and the pay service's cookies. */
internal class PaymentSummaryViewModel(
    val metricFacade: MetricFacade,
    val sPayDataContract: SPayDataContract,
    val sPaySdkReducer: SPaySdkReducer,
    val sPayStorage: SPayStorage,
    val authHandler: AuthHandler,
    val paymentEffectHandler: PaymentEffectHandler,
    val stickyCookieState: StickyCookieState,
    val sPaySdkConfigRepository: SPaySdkConfigRepository,
) : ViewModel()
