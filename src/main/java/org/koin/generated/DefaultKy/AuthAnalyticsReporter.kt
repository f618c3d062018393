/*
 * Turns auth-related happenings into analytics events and hands each one to the EventTracker.
 * Every event reads the partner id, web auth URL and enabled flag from generalRamStorage, and the
 * member functions also read the session id from authRamStorage. Those fields are cast to
 * StandRamStorage and AuthSession on every call, so other implementations fail with
 * ClassCastException only when an event is sent. The companion functions take a reporter
 * explicitly, and sendDefaultAuthResult reports through sendAuthResult.
 */
package org.koin.generated.DefaultKy

import sid.sdk.global.models.TypeAuthModel

class AuthAnalyticsReporter(
    val analyticCollector: EventTracker,
    val generalRamStorage: GeneralRamStorage,
    val authRamStorage: ApiClient
) {
    companion object {
        fun sendDefaultAuthResult(reporter: AuthAnalyticsReporter) {
            reporter.sendAuthResult(null)
        }

        /**
         * With both defaults, a bare call reports no error and passed as false.
         */
        fun sendAuthEvent(reporter: AuthAnalyticsReporter, error: String? = null, passed: Boolean = false) {
            val standStorage = (reporter.generalRamStorage as StandRamStorage)
            val event = AnalyticAuth(
                "SID",
                "app",
                "AUTH",
                standStorage.webAuthUrl,
                getAppVersion(),
                "android_1.8.3",
                standStorage.getPartnerId(),
                error,
                passed
            )
            // Unlike the member functions, this event carries the passed flag and the error
            // directly, with no success or fail text and no session id.
            reporter.analyticCollector.trackEvent(event)
        }
    }

    fun sendAuthModelEvent(model: TypeAuthModel?) {
        val partnerId = (generalRamStorage as StandRamStorage).getPartnerId()
        val appVersion = getAppVersion()
        // A null session id is not rejected and goes into the event as null.
        val session: String? = (authRamStorage as AuthSession).sessionId
        // The auth app depends on whether SID login is available and is decoded before sending.
        val encodedAuthApp = if (SidLoginLauncher.isSidLoginAvailable()) {
            "63324a7662413d3d"
        } else {
            "626d39755a513d3d"
        }
        // The same choice and decoding is repeated inline in sendAuthResult, so a change to one
        // must be made to both.
        val authApp = encodedAuthApp.decodeBase64OrEmpty()
        return analyticCollector.trackEvent(
            ButtonClickEvent(
                "android_1.8.3",
                partnerId,
                appVersion,
                session,
                authApp,
                (generalRamStorage as StandRamStorage).webAuthUrl,
                if ((generalRamStorage as StandRamStorage).isEnabled) {
                    "1"
                } else {
                    "0"
                },
                model?.type,
                "BUTTON"
            )
        )
    }

    /**
     * The result is "success" when error is null or error is blank, otherwise "fail"; the
     * error text is sent either way.
     */
    fun sendAuthResult(error: String?) {
        // Example: sendAuthResult("timeout") sends "fail" with "timeout", while
        // sendDefaultAuthResult passes null and so sends "success" with no error text.
        return analyticCollector.trackEvent(
            AuthResultModel(
                "android_1.8.3",
                (generalRamStorage as StandRamStorage).getPartnerId(),
                getAppVersion(),
                (authRamStorage as AuthSession).sessionId,
                (
                    if (SidLoginLauncher.isSidLoginAvailable()) {
                        "63324a7662413d3d"
                    } else {
                        "626d39755a513d3d"
                    }
                ).decodeBase64OrEmpty(),
                (generalRamStorage as StandRamStorage).webAuthUrl,
                if ((generalRamStorage as StandRamStorage).isEnabled) {
                    "1"
                } else {
                    "0"
                },
                if (error == null || error.isBlank()) {
                    "success"
                } else {
                    "fail"
                },
                error,
                "AUTH"
            )
        )
    }

    /** Reports a sign-in through another service than SID. */
    fun sendOtherAuth(nameAuthService: String, isSuccess: Boolean, isUserNew: Boolean?) {
        // isUserNew stays null in the event rather than becoming the text "null", because
        // ?.toString skips it, while isSuccess always becomes "true" or "false".
        val storage = generalRamStorage as StandRamStorage
        analyticCollector.trackEvent(
            OtherAuth(
                sdkVersion = "android_1.8.3",
                clientId = storage.getPartnerId(),
                partnerName = getAppVersion(),
                logUid = (authRamStorage as AuthSession).sessionId,
                channel = storage.webAuthUrl,
                authService = nameAuthService,
                successAuth = isSuccess.toString(),
                isUserNew = isUserNew?.toString(),
            )
        )
    }
}
