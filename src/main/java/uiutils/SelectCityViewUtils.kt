package uiutils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Adds [start] and [end] dp to the view's horizontal padding. */
fun View.applyOffsets(start: Float, end: Float) {
    val density = resources.displayMetrics.density
    setPaddingRelative(
        paddingStart + (start * density).toInt(), paddingTop,
        paddingEnd + (end * density).toInt(), paddingBottom,
    )
}

/** Hides the soft keyboard of the activity's focused view. */
fun hideKeyboard(activity: Activity) {
    val view = activity.currentFocus ?: return
    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    manager.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Whether the default network reaches the internet. */
fun isNetworkAvailable(context: Context): Boolean {
    val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}
