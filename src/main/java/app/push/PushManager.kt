/*
 * Keeps the device's push token and server uuid in preferences and drives push registration with
 * the backend. On construction, if no token is stored, it fetches one from Huawei when HMS is
 * available, or otherwise from Firebase, saves it and initialises the push SDK. A saved PushState
 * (date, success, authorization and expiry flags) links the other calls. registerDevice marks a
 * pending attempt and onPushReceived marks success. refreshTokenIfNeeded and onUuidReceived read
 * the state's age to decide whether to register or send the token.
 */
package app.push

import api.models.AppInfoProvider
import com.google.firebase.messaging.FirebaseMessaging
import app.ui.getAppContext
import logging.ErrorLogger
import app.hms.HmsCapability
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import app.prefs.PreferencesClient
import pushclient.HuaweiTokenProvider
import pushmodel.PushState
import pushprefs.getPushState
import pushprefs.savePushState
import retry.retryIO
import ru.sylalio.lanmenix.core.network.common.dto.push.UuIdApi
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType.UnknownError
import session.SessionSettingsProvider
import app.pelsara.UserRepository

internal class PushManager(
    pushSdk: PushSdk,
    userRepository: UserRepository,
    appInfoProvider: AppInfoProvider,
    preferencesClient: PreferencesClient,
    applicationScope: CoroutineScope,
    dispatcher: CoroutineDispatcher,
    logger: Logger,
    sessionSettings: SessionSettingsProvider
) : AppTokenRepository {
    private val galveNor = pushSdk
    private val userRepo = userRepository
    private val networkClient = appInfoProvider
    private val preferences = preferencesClient
    private val appScope = applicationScope
    private val ioDispatcher = dispatcher
    private val logger = logger
    private val sessionSettings = sessionSettings

    /**
     * Runs once per instance; when a token is already stored, nothing is fetched and the SDK is
     * not initialised here.
     */
    init {
        // No stored token yet: fetch one from Huawei or Firebase
        if (preferences.appToken.isEmpty()) {
            if (HmsCapability.isAvailable()) {
                // The Huawei fetch is a suspend call, so it runs in the application scope; the
                // token is saved before the SDK is initialised with it.
                appScope.launch {
                    val token = HuaweiTokenProvider.getToken(getAppContext())
                    saveAppToken(token)
                    galveNor.init(getAppContext(), token, PushSource.Huawei)
                }
            } else {
                FirebaseMessaging.getInstance().run {
                    // The Firebase token arrives asynchronously through this listener; on failure
                    // only the error is logged, leaving preferences and the SDK untouched.
                    token.addOnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            ErrorLogger.logError(IllegalStateException("Fetching FCM registration token failed", task.exception))
                            return@addOnCompleteListener
                        }
                        task.result!!.also { token ->
                            saveAppToken(token)
                            galveNor.init(getAppContext(), token, PushSource.Firebase)
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes to both preferences and session settings so readers of either see the same token.
     */
    override fun saveAppToken(appToken: String){
        preferences.appToken = appToken
        sessionSettings.update {
            copy(
                appToken = appToken
            )
        }
    }

    override fun getUuid() : String {
        return with(preferences){ uuid }
    }

    override fun saveUuid(uuid: String){
        with(preferences){ this.uuid = uuid }
    }

    /**
     * Only after the server delete call completes does it record a successful, current-dated
     * state, which later age checks treat as fresh.
     */
    override fun onPushReceived(message: String) {
        appScope.launch(ioDispatcher) {
            retryIO { networkClient.deletePushById(message, UuIdApi(getUuid())) }
            with(preferences) {
                savePushState(
                    PushState(
                        date = Date(),
                        isSuccess = true,
                        isAuthorized = userRepo.isAuthorized()
                    )
                )
            }
        }
    }


    override fun onUuidReceived(uuid: String) {
        with(preferences){
            val state = getPushState()
            // Older than 15 minutes
            val isExpired = state.date.time < (Date().time - 900_000)
            val appToken = preferences.appToken

            // The uuid is stored before any check, so it is kept even when the send below is
            // skipped.
            saveUuid(uuid)

            // A blank token is only logged; the send below still goes out with it.
            if(appToken.isBlank()) logger.logError(UnknownError)

            // Skips sending while a registration is pending and under 15 minutes old; e.g. a
            // registerDevice state from 5 minutes ago returns here, but 20 minutes later the token
            // is sent.
            if (!state.isSuccess && !isExpired) return

            appScope.launch(ioDispatcher) {
                retryIO { networkClient.putPushById(appToken, UuIdApi(uuid)) }
            }
        }
    }

    override fun refreshTokenIfNeeded(){
        with(preferences){
            val state = getPushState()
            // Older than 15 minutes
            val isTokenExpired = state.date.time < Date().time - 900_000
            // Older than 7 days
            val isVeryOldToken = state.date.time < Date().time - 604_800_000
            // A state saved while logged out, with the user now logged in, forces registration
            // regardless of age.
            val isTokenNotRegistered = !state.isAuthorized && userRepo.isAuthorized()
            // E.g. an unflagged state saved 20 minutes ago registers, while one flagged expired an
            // hour ago waits until it is 7 days old.
            val isTokenNeedsUpdate = isTokenExpired && (!state.isExpired || isVeryOldToken)

            if(isTokenNotRegistered || isTokenNeedsUpdate) {
                registerDevice()
            }
        }
    }

    override fun clear(){
        with(preferences){
            savePushState(PushState())
        }
    }

    /**
     * Date(0) is older than both thresholds, so the next refreshTokenIfNeeded call registers.
     */
    override fun markTokenExpired(){
        with(preferences){
            savePushState(
                PushState(
                    date = Date(0),
                    isSuccess = false,
                    isAuthorized = userRepo.isAuthorized(),
                    isExpired = true,
                )
            )
        }
    }

    /**
     * The pending state is saved synchronously before the post starts, so onUuidReceived sees
     * isSuccess false with a fresh date while it runs.
     */
    private fun registerDevice(){
        with(preferences){
            savePushState(
                PushState(
                    date = Date(),
                    isSuccess = false,
                    isAuthorized = userRepo.isAuthorized()
                )
            )
        }
        appScope.launch(ioDispatcher){
            retryIO { networkClient.postPush() }
        }
    }

    companion object
}
