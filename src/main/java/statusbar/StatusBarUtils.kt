package statusbar

import android.app.Activity
import android.os.Build

/** Restyles an activity's status bar: the [gradientRes] drawable behind it, or the plain [color]. */
object StatusBarUtils {
    fun setStatusBarStyle(activity: Activity, setGradient: Boolean, gradientRes: Int, color: Int) {
        val window = activity.window
        if (setGradient && Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = android.graphics.Color.TRANSPARENT
            window.setBackgroundDrawableResource(gradientRes)
        } else {
            window.statusBarColor = color
        }
    }
}
