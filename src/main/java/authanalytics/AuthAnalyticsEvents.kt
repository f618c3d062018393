package authanalytics

import analytics2.EventLogging
import app.analytics4.AnalyticsEvent

/** The login screen was opened. */
class LoginScreenOpenedEvent : AnalyticsEvent, EventLogging {
    override val name: String get() = "login_screen_opened"
    override val params: Map<String, Any?> get() = emptyMap()
}

/** A login finished successfully (whatever the method). */
class LoginSuccessEvent : AnalyticsEvent, EventLogging {
    override val name: String get() = "login_success"
    override val params: Map<String, Any?> get() = emptyMap()
}
