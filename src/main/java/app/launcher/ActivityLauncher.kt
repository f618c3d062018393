package app.launcher

import android.content.Context

/** Starts the app's main activity afresh. */
interface ActivityLauncher {
    fun launch(context: Context, requestImportant: Boolean)
}
