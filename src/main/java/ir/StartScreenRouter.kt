package ir

import android.app.Activity
import android.content.Intent

/** Opens the app's launcher activity in a new task. */
class StartScreenRouter : Router {
    override fun openStartScreen(activity: Activity) {
        val intent = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return
        activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
