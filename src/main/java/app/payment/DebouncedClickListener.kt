/*
 * Drops clicks that come within 400 ms of the last accepted one. It then hides the keyboard and
 * sends NavigationClick to the fragment's view model.
 */
package app.payment

import android.os.SystemClock
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Обработчик нажатия, игнорирующий повторные нажатия чаще 400 мс
 */
class DebouncedClickListener(
    private val lastClickTime: Ref.LongRef,
    private val fragment: PayFragment,
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only accepted clicks update the stored time. A click 300 ms after the last accepted one
        // is dropped, and one at 450 ms passes.
        if (SystemClock.elapsedRealtime() - lastClickTime.element < 400L) return
        else lastClickTime.element = SystemClock.elapsedRealtime()

        val tempActivity = fragment.requireActivity()
        KeyboardUtils.hide(
            activity = tempActivity,
            view = tempActivity.currentFocus ?: View(tempActivity),
        )

        fragment.viewModel.handleEvent(NavigationClick)
    }
}
