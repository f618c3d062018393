/*
 * Sends new-intent delivery straight to its use case and reports a push click in the background,
 * but only when the intent carries a non-blank push key. The handler is its own coroutine scope,
 * so each report is launched on the IO dispatcher under one supervisor job.
 */
package app.startup

import android.content.Intent
import app.navigation.IntentHandler
import app.ui.getAppContext
import notify.OnNewIntentUseCase
import notify.PushClickedUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class PushIntentHandler(private val onNewIntentUseCase: OnNewIntentUseCase, private val pushClickedUseCase: PushClickedUseCase) :
    IntentHandler, CoroutineScope {

    override val coroutineContext = SupervisorJob() + Dispatchers.IO

    override fun onNewIntent(intent: Intent?) {
        onNewIntentUseCase.execute(intent)
    }

    override fun handlePushClick(intent: Intent?) {
        val pushUniqueKey = intent?.getStringExtra("uniqueKey")
        val pushBtnUniqueKey = intent?.getStringExtra("buttonUniqKey")
        // A null intent, a missing key or a blank key skips the report entirely. The button key
        // may be null and is passed on as it is.
        if (!pushUniqueKey.isNullOrBlank()) {
            launch {
                pushClickedUseCase.execute(
                    context = getAppContext(),
                    pushUniqueKey = pushUniqueKey,
                    pushBtnUniqueKey = pushBtnUniqueKey
                )

            }
        }
    }
}
