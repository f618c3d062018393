package navigation

import android.app.Activity

/** The legacy activities' router. */
interface Router {
    /** Opens the main activity in place of [activity]'s task. */
    fun replaceToMainActivity(activity: Activity)
}
