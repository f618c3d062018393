package intents

import android.content.Intent

/** Hears the launcher activity's intents once start-up has finished. */
interface ActivityStatus {
    /** The intent the activity was started with. */
    fun onInitialIntent(intent: Intent)

    /** A later intent, or the start intent replayed after the activity was restored. */
    fun onIntent(intent: Intent)
}
