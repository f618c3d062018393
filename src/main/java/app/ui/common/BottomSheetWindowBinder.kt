package app.ui.common

import android.annotation.SuppressLint
import android.view.View
import android.view.Window
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Registers a callback that touches the window insets controller whenever the sheet
 * settles in a terminal state; slide progress is ignored.
 */
fun BottomSheetBehavior<*>.attachWindowInsets(window: Window) {
    addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
        @SuppressLint("SwitchIntDef")
        override fun onStateChanged(bottomSheet: View, newState: Int) = when (newState) {
            // Expanded and hidden/collapsed both ask for light navigation bars, so every settled state ends with
            // the same call.
            BottomSheetBehavior.STATE_EXPANDED -> {
                WindowInsetsControllerCompat(window, window.decorView)
                    .setAppearanceLightNavigationBars(true)
            }

            BottomSheetBehavior.STATE_HIDDEN,
            BottomSheetBehavior.STATE_COLLAPSED -> {
                WindowInsetsControllerCompat(window, window.decorView)
                    .setAppearanceLightNavigationBars(true)
            }

            else -> {}
        }

        // Intermediate offsets need no handling; only settled states change the controller.
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    })
}

/** The qualified form callers write: BottomSheetWindowBinder.attachWindowInsets(behavior, window). */
object BottomSheetWindowBinder {
    fun attachWindowInsets(behavior: BottomSheetBehavior<*>, window: Window) = behavior.attachWindowInsets(window)
}
