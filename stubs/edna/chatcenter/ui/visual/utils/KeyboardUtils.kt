// Stands in for the edna chat SDK's keyboard and list-waiting helpers (not in the tree).
package edna.chatcenter.ui.visual.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import kotlinx.coroutines.delay

/** Hides the soft keyboard this view holds, after [delayMs]. */
fun View.hideKeyboard(delayMs: Long = 0) {
    postDelayed({
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(windowToken, 0)
    }, delayMs)
}

/** Waits until [layoutManager] holds items, at most [timeoutMs], then runs [action]; with no layout manager or no items in time, nothing runs. */
suspend fun waitForNotEmpty(layoutManager: LinearLayoutManager?, timeoutMs: Long, action: () -> Unit) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while ((layoutManager?.itemCount ?: 0) == 0) {
        if (layoutManager == null || System.currentTimeMillis() >= deadline) return
        delay(20)
    }
    action()
}
