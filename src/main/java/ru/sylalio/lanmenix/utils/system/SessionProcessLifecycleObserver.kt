/*
 * Writes the wall-clock time of each start and each stop lifecycle event to shared preferences
 * under separate keys; the other callbacks only delegate to the defaults.
 */
package ru.sylalio.lanmenix.utils.system

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import preferences.PreferencesProvider

class SessionProcessLifecycleObserver(context: Context) : DefaultLifecycleObserver {

    /**
     * Preferences are looked up on first access only, so constructing the observer touches no
     * storage.
     */
    private val prefsLazy = lazy { PreferencesProvider.getPreferences(context) }

    private val prefs: SharedPreferences
        get() = prefsLazy.value

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // The androidx edit extension applies changes asynchronously by default, so the callback
        // is not blocked by the write.
        prefs.edit {
            putLong("start_app_time_in_millis", System.currentTimeMillis())
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        prefs.edit {
            putLong("stop_app_time_in_millis", System.currentTimeMillis())
        }
    }
}
