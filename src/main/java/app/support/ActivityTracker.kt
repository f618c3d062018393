/*
 * Keeps a weak reference to the Activity most recently created, started or resumed, as reported by
 * the platform lifecycle callbacks once this object is registered with an Application. Reading
 * currentActivity returns null after that activity is destroyed or garbage-collected.
 */
package app.support

import android.app.Activity
import android.app.Application
import android.os.Bundle

import java.lang.ref.WeakReference

/**
 * Отслеживает текущую активную [Activity] приложения через [Application.ActivityLifecycleCallbacks].
 *
 * Activity обёрнута в [WeakReference], чтобы не вызывать утечку памяти.
 */
object ActivityTracker : Application.ActivityLifecycleCallbacks {
    private var currentActivityRef: WeakReference<Activity?> = WeakReference(null)

    val currentActivity: Activity?
        get() = currentActivityRef.get()

    override fun onActivityCreated(
        activity: Activity,
        savedInstanceState: Bundle?,
    ) {
        currentActivityRef = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivityRef = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivityRef = WeakReference(activity)
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle,
    ) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        // The reference is cleared only when the destroyed activity is the tracked one, so
        // destroying a background activity keeps a newer foreground one.
        if (activity == currentActivity) {
            currentActivityRef = WeakReference(null)
        }
    }
}
