package notify

import android.content.Intent
import app.push.PushSdk

/** Hands an intent the activity receives to the push SDK (a message it delivered in the intent). */
class OnNewIntentUseCase(private val pushSdk: PushSdk) {
    fun execute(intent: Intent?) {
        intent?.let(pushSdk::handleIntent)
    }
}
