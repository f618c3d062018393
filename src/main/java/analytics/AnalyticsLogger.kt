package analytics

import analytics3.ParamPair
import analytics4.AnalyticsService

/** The login-by-code analytics: code requests, sign-in attempts and their errors. */
class AnalyticsLogger(private val analytics: AnalyticsService) {

    fun logCodeRequest() {
        analytics.trackCategoryEvent("login_screen", arrayOf(ParamPair("resend_code")))
    }

    fun logAuthStart() {
        analytics.trackCategoryEvent("login_screen", arrayOf(ParamPair("enter_code")))
    }

    fun logError(errorCode: String) {
        analytics.trackCategoryEvent(
            "login_unsuccessful",
            arrayOf(ParamPair("login_method", "phone"), ParamPair("error_code", errorCode)),
            isImmediate = true,
        )
    }

    /** Sends the finished sign-in at once, so it is not lost if the app is closed right after. */
    fun flush() {
        analytics.trackCategoryEvent("login_successful", arrayOf(ParamPair("login_method", "phone")), isImmediate = true)
    }
}
