/*
 * Exposes screen state derived from SPayStorage: a loading flag and a full-emission auth outcome,
 * both recomputed on every storage change and shared only while subscribed. Construction reads the
 * merchant init config, failing if it is absent, and starts observeAuthFlow on the Default
 * dispatcher. On a close event it delivers a payment result to the registered SDK callback,
 * falling back to Cancel. It then navigates back unless the result screen is showing, and calls
 * the close listener. handleAuthResult turns an auth outcome into a reducer event, and
 * buildAuthBody assembles auth and card-list requests from merchant data.
 */
package app.payment

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import npi.spay.InitConfigMissingException
import npi.spay.MerchantDataMissingException
import spay.sdk.api.PaymentResult
import spay.sdk.api.SPaySdkInitConfig
import spay.sdk.domain.model.MerchantData
import spay.sdk.domain.model.PayStrategy
import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.domain.model.request.SdkAuthRequestBody
import timber.log.Timber

internal class FullEmissionViewModel(
    private val sPayStorage: SPayStorage,
    sPayDataContract: SPayDataContract,
    private val sPaySdkReducer: SPaySdkReducer,
    metricFacade: MetricFacade,
    clearUtil: ClearSdkUtil,
    private val authHandler: AuthHandler,
    private val fullEmissionUseCase: FullEmissionUseCase,
    private val bankAuthenticator: BankAuthenticator,
    private val biometricAuthenticator: BiometricAuthenticator,
    val createSdkOtpCodeUseCase: SdkStateUpdater,
    private val resourceManager: ResourceManager,
    private val appNameUtil: AppNameUtil,
    private val getDeviceInfoUseCase: GetDeviceInfoUseCase,
    private val featuresHandler: FeaturesHandler,
    spaySdkMerchantOptionsRepository: SPaySdkMerchantOptionsRepository,
    private val sPaySdkConfigRepository: SPaySdkConfigRepository,
    private val userIdManager: UserIdManager
) : BaseViewModel(metricFacade, sPayDataContract, clearUtil, sPaySdkReducer) {

    internal var authResultHolder: SdkResultHolder? = null

    /**
     * When set, this result is delivered on close instead of a generated Cancel result.
     */
    internal var paymentResult: PaymentResult? = null

    /**
     * Starts in InitialState; uiState exposes it read-only so only this class can update it.
     */
    private val sdkStateFlow = MutableStateFlow(FullEmissionUiState(FullEmissionContent(InitialState)))
    val uiState = sdkStateFlow.asStateFlow()

    /**
     * Initial value is true, so subscribers see loading until storage first emits; the upstream
     * runs only while someone collects.
     */
    val paymentStateFlow = sPayStorage.observeChanges()
        .mapLatest { storageState ->
            storageState.isLoading
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)

    /**
     * The emitted storage state is ignored; each change re-reads fullEmissionState, and anything
     * that is not a FullEmissionResult maps to null.
     */
    val authStateFlow = sPayStorage.observeChanges()
        .mapLatest {
            when (val resultState = (sPayStorage.fullEmissionState as? FullEmissionResult)) {
                is FullEmissionResult.Success -> {
                    val phone = resultState.phone
                    // authData may already be an AuthData or an encoded value decoded as Base64; a
                    // failed cast and decode leaves null, and the success then maps to null.
                    val authData = resultState.authData.let {
                        it as? AuthData ?: sPayDataContract.decodeFromBase64<AuthData>(it)
                    }
                    val authInfo = resultState.authInfo.let {
                        it as? BankAuthInfo ?: sPayDataContract.decodeFromBase64<BankAuthInfo>(it)
                    }

                    // A recorded error suppresses the success outcome even when both auth values
                    // decoded.
                    if (resultState.error != null) {
                        null
                    } else if (authData != null && authInfo != null) {
                        FullEmissionAuthSuccess(
                            phone = phone,
                            authData = authData,
                            authInfo = authInfo
                        )
                    } else {
                        null
                    }
                }

                is FullEmissionResult.Failure -> {
                    FullEmissionAuthFailure(
                        error = resultState.fullEmissionError
                    )
                }

                else -> null
            }
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Assigned exactly once in init from the merchant init config.
     */
    val isCancelledOutsideTouch: Boolean

    init {
        // Throws InitConfigMissingException, so the view model cannot be created without a config.
        val sPaySdkInitConfig: SPaySdkInitConfig = spaySdkMerchantOptionsRepository.getSPaySdkInitConfig()
            ?: throw InitConfigMissingException
        isCancelledOutsideTouch = sPaySdkInitConfig.enableOutsideTouchCancelling

        // Runs until viewModelScope is cancelled when the view model is cleared.
        viewModelScope.launch(Dispatchers.Default) {
            observeAuthFlow(this@FullEmissionViewModel)
        }
    }

    override fun onEvent(event: ScreenEvent) {
        // Base handling runs first, for every event, before the close-specific steps below.
        super.onEvent(event)
        if (event == CloseScreenEvent) {
            val callback = SdkHolder.paymentResultCallback
            if (callback != null) {
                // A stored paymentResult wins; otherwise Cancel is built from the user id and the
                // current result message.
                var result = paymentResult
                if (result == null) {
                    // the current strategy is read here, its value is not used
                    state.payStrategyFlow.value
                    result = PaymentResult.Cancel(
                        userIdManager.getUserId(),
                        state.resultMessageFlow.asStateFlow().value
                    )
                }
                // Delivered only when a callback is registered; without one no result is reported.
                callback.invoke(result)
            }
            // On the result screen no back navigation is issued; any other screen pops back first.
            if (sPayStorage.getCurrentState().screen !is ResultScreen) {
                sPaySdkReducer.reduce(NavigateBackEffect)
            }
            // Called last, whether or not a result was delivered.
            closeListener?.invoke()
        }
    }

    private suspend fun buildAuthBody(
        authParams: AuthParams,
        authResult: FullEmissionAuthSuccess?,
    ): AuthRequestBundle? {
        // Binding payments need no auth request, so null is returned before merchant data is
        // checked.
        if (state.payStrategy() is PayStrategy.PayWithBinding) {
            return null
        }

        // Throws MerchantDataMissingException when no merchant data is present.
        val mData: MerchantData = state.merchantData ?: throw MerchantDataMissingException
        val login = mData.authorization

        // The card-list request is always built for non-binding strategies, with buildInForm fixed
        // to false.
        val listOfCardsRequestBody = ListOfCardsRequestBody(
            paymentToken = state.cardsId(),
            merchantLogin = mData.merchantLogin,
            buildInForm = false,
            orderId = mData.orderId
        )

        // Built only when an auth success is passed; a null authResult yields a bundle with a null
        // auth body, and a null authData leaves challengeName null.
        val sdkAuthRequestBody: SdkAuthRequestBody? = authResult?.let {
            val authData = authResult.authData as AuthData?
            SdkAuthRequestBody(
                userResolution = "spaysdk://payment",
                paymentCardId = state.cardsId(),
                challengeName = authData?.challengeCode,
                authInfo = getDeviceInfoUseCase.invoke(Dispatchers.IO),
                orderId = mData.orderId,
                merchantLogin = mData.merchantLogin,
                appPackageName = mData.appPackage,
                authMethod = SdkAuthRequestBody.AuthMethod.SBOL.value
            )
        }


        return AuthRequestBundle(
            login = login,
            authParams = authParams,
            listOfCardsRequestBody = listOfCardsRequestBody,
            sdkAuthRequestBody = sdkAuthRequestBody
        )
    }

    /**
     * Incomplete results reduce NoneEvent and are not logged.
     */
    internal fun handleAuthResult(authResult: FullEmissionAuthResult) {
        if (!authResult.isCompleted()) {
            sPaySdkReducer.reduce(NoneEvent)
        } else {
            Timber.tag("FullEmissionAuthResult").d("authResult: $authResult")

            // Success carries the auth data with loading on; failure carries none with loading
            // off; any other completed type becomes EmptyResult.
            val event = when (authResult) {
                is FullEmissionAuthSuccess -> PaymentResultEvent(
                    source = ResultSource,
                    fullEmissionAuthSuccess = authResult,
                    isLoading = true
                )

                is FullEmissionAuthFailure -> PaymentResultEvent(
                    source = ResultSource,
                    fullEmissionAuthSuccess = null,
                    isLoading = false
                )

                else -> EmptyResult
            }

            sPaySdkReducer.reduce(event)
        }
    }

    /**
     * Null when no features are cached yet.
     */
    fun getCachedFlag(): Boolean? = featuresHandler.cachedFeatures?.isEnabled
}
