/*
 * A stateless singleton that writes one debug log line per activity lifecycle callback, naming the
 * activity's class and the step, e.g. an activity class Foo gives "Foo resumed"; it logs only once
 * registered as an application's activity lifecycle callbacks.
 */
package app.config

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

/** Logs each activity's lifecycle steps. */
object ActivityLogger : Application.ActivityLifecycleCallbacks {
    private const val TAG = "ActivityLogger"

    private fun log(activity: Activity, step: String) {
        // simpleName drops the package, so two activity classes with the same simple name in
        // different packages log alike.
        Log.d(TAG, "${activity.javaClass.simpleName} $step")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = log(activity, "created")
    override fun onActivityStarted(activity: Activity) = log(activity, "started")
    override fun onActivityResumed(activity: Activity) = log(activity, "resumed")
    override fun onActivityPaused(activity: Activity) = log(activity, "paused")
    override fun onActivityStopped(activity: Activity) = log(activity, "stopped")
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = log(activity, "saved")
    override fun onActivityDestroyed(activity: Activity) = log(activity, "destroyed")
}
