package launcher

import android.app.Activity

/** Starts the app's launcher screen, which reads the deep link a finished login saved. */
class EmptyHolder {
    fun launch(activity: Activity) {
        activity.packageManager.getLaunchIntentForPackage(activity.packageName)?.let(activity::startActivity)
    }
}
