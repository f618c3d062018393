package authflow

import app.flow3.EventBusResult
import app.flow3.EventScope

/** The end of a login flow: a successful one tells the app-wide event bus that the user is in. */
class AuthFlow {
    fun finish(success: Boolean) {
        if (success) EventScope.postEvent(EventBusResult.Login)
    }
}
