package extensions

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Whether the active network reaches the internet. */
fun Context.hasNetworkConnection(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
}

fun View.hideKeyboard() {
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    manager?.hideSoftInputFromWindow(windowToken, 0)
}

/** A touch on this view outside a focused field takes the focus away and hides the keyboard. */
@SuppressLint("ClickableViewAccessibility")
fun View.hideKeyboardOnTouchOutside() {
    setOnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            view.findFocus()?.let {
                it.clearFocus()
                it.hideKeyboard()
            }
        }
        false
    }
}

/** Runs [block] in the owner's lifecycle scope. */
fun LifecycleOwner.launchWithLifecycle(block: suspend CoroutineScope.() -> Unit): Job = lifecycleScope.launch(block = block)

/** Applies the text appearance style [styleRes]. */
fun android.widget.TextView.applyTextAppearance(styleRes: Int) = androidx.core.widget.TextViewCompat.setTextAppearance(this, styleRes)
