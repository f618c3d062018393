package app.startup

import aq.CoroutineScope
import aq.SupervisorJob
import aq.d1_2
import aq.launch
import android.content.Intent
import app.navigation.IntentHandler
import app.ui.getAppContext
import notify.OnNewIntentUseCase
import notify.PushClickedUseCase

class PushIntentHandler(private val onNewIntentUseCase: OnNewIntentUseCase, private val pushClickedUseCase: PushClickedUseCase) :
    IntentHandler, CoroutineScope {

    override val coroutineContext = SupervisorJob() + d1_2.b()

    override fun onNewIntent(intent: Intent?) {
        onNewIntentUseCase.execute(intent)
    }

    override fun handlePushClick(intent: Intent?) {
        val pushUniqueKey = intent?.getStringExtra("uniqueKey")
        val pushBtnUniqueKey = intent?.getStringExtra("buttonUniqKey")
        // A click with a null or blank unique key is ignored. The button key may still be null.
        if (!pushUniqueKey.isNullOrBlank()) {
            // Runs asynchronously, so handlePushClick returns before the use case finishes.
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
