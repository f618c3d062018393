package ir

import android.app.Activity

/** Leaves a side flow for the app's start. */
interface Router {
    fun openStartScreen(activity: Activity)
}
