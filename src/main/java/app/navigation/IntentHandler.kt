package app.navigation

import android.content.Intent
import intents.ActivityStatus

/**
 * The main container's intent handler ("main_intent_handler"): a later intent goes to the push SDK, and an intent
 * that opened a push is reported. As an [ActivityStatus] the single activity hands it its intents once start-up is
 * done, like the splash's handler.
 */
interface IntentHandler : ActivityStatus {
    fun onNewIntent(intent: Intent?)

    fun handlePushClick(intent: Intent?)

    override fun onInitialIntent(intent: Intent) = handlePushClick(intent)

    override fun onIntent(intent: Intent) {
        onNewIntent(intent)
        handlePushClick(intent)
    }
}
