/*
 * Listens for a silent-push broadcast and, once startup initialization has run, records it as an
 * immediate "push" analytics event carrying the intent's payload extra; any other action is
 * ignored.
 */
package ru.sylalio.lanmenix.maincontainer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import analytics3.ParamPair
import analytics4.AnalyticsManager
import org.koin.core.context.GlobalContext
import ru.sylalio.lanmenix.di.StartupManager

class NotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        when {
            "ru.sylalio.lanmenix.action.ymp.SILENT_PUSH_RECEIVE" == intent.action -> {
                // Tracking is deferred until the app's startup initialization has finished
                StartupManager.instance.addPostInitializer {
                    trackSilentPush(intent)
                }
            }
        }
    }

    private fun trackSilentPush(intent: Intent) {
        // The analytics manager is looked up in the global Koin container when the deferred block
        // runs, not when the broadcast arrives.
        GlobalContext.get().get<AnalyticsManager>().let {
            // If the extra is absent, the event is still sent with an empty value.
            val payload = intent.getStringExtra(".extra.payload") ?: ""
            it.trackCategoryEvent(
                    "push",
                    arrayOf(ParamPair("push_metrica_silent_broadcast", payload)),
                    isImmediate = true
            )
        }
    }
}
