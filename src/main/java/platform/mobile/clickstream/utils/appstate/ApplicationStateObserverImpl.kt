/*
 * Tracks whether the whole process is in the foreground or in the background by observing
 * ProcessLifecycleOwner, starting from the value ApplicationUtils.appState reports at
 * construction. The lifecycle observer is registered on the main looper, so onStart and onStop
 * arrive there and drive the currentAppState setter. Every change goes through that setter, which
 * ignores repeats, pushes the new value into a state flow and then calls each registered listener
 * in the order it was added.
 */
package platform.mobile.clickstream.utils.appstate

import android.content.Context
import android.os.Handler
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import appstate.AppStateInfo
import platform.mobile.clickstream.utils.ApplicationUtils
import kotlinx.coroutines.flow.MutableStateFlow

class ApplicationStateObserverImpl(context: Context) : ApplicationStateObserver {
    override var currentAppState: AppStateInfo.AppState = ApplicationUtils.appState
        set(value) {
            // Only real transitions propagate, so setting FOREGROUND twice in a row notifies
            // nobody the second time.
            if (value != field) {
                appStateFlow.value = value

                callListener(value)

                // The backing field is written after the listeners run, so a listener that reads
                // currentAppState during its callback still sees the previous state.
                field = value
            }
        }

    private val appStateFlow: MutableStateFlow<AppStateInfo.AppState> = MutableStateFlow(ApplicationUtils.appState)
    private val appStateListenerList = mutableListOf<(AppStateInfo.AppState) -> Unit>()

    init {
        // Lifecycle observers have to be added on the main thread, so registration is posted to
        // the context's main looper. State changes that happen before that message runs are not
        // observed.
        Handler(context.mainLooper).post {
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppSateLifecycleObserver())
        }
    }

    /**
     * Maps the process onStart to FOREGROUND and onStop to BACKGROUND. ProcessLifecycleOwner
     * delivers onStart when the first activity starts and onStop, after a delay, once the last one
     * stops.
     */
    private inner class AppSateLifecycleObserver : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)

            currentAppState = AppStateInfo.AppState.FOREGROUND
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)

            currentAppState = AppStateInfo.AppState.BACKGROUND
        }
    }

    @Synchronized
    override fun addAppStateChangeListener(callback: (state: AppStateInfo.AppState) -> Unit) {
        appStateListenerList.add(callback)
    }

    /**
     * Holds the same lock as addAppStateChangeListener, so a listener added from another thread
     * cannot change the list in the middle of iteration. Listeners run synchronously on the
     * caller's thread.
     */
    @Synchronized
    private fun callListener(state: AppStateInfo.AppState) {
        appStateListenerList.forEach { listener -> listener.invoke(state) }
    }
}
