/*
 * Builds a message bar out of plain views and pins it to the bottom of a parent layout. Builder
 * gathers the text, the icon and the actions, and build lays them out as one horizontal row: an
 * optional icon, a weighted text column, then a text button for each action. show adds the row and
 * starts a timer in the given scope. dismiss is reached from that timer or from an action tap; it
 * cancels the timer, removes the row and runs the dismiss callback. Until show has run, dismiss
 * does nothing.
 */
package kf0

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.ui.DimensionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A message bar shown at the bottom of parent: icon, message, subtitle and up to two actions. It
 * hides itself after DURATION_MS (in scope, so it goes with its screen), or on an action tap.
 */
class LanmenixSnackbar private constructor(
    private val parent: ViewGroup,
    private val scope: CoroutineScope,
    private val content: LinearLayout,
    private val onDismiss: () -> Unit,
) {
    /**
     * Set by show. dismiss cancels it, so a bar closed early by a tap does not keep a pending
     * delay in the scope.
     */
    private var hideJob: Job? = null

    fun show() {
        parent.addView(
            content,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM),
        )
        hideJob = scope.launch {
            delay(DURATION_MS)
            dismiss()
        }
    }

    fun dismiss() {
        // A bar that is not shown, or is already removed, has no parent and stops here. So
        // onDismiss runs at most once per show, even when both the timer and a tap reach dismiss.
        if (content.parent == null) return
        hideJob?.cancel()
        parent.removeView(content)
        onDismiss()
    }

    class Builder(private val parent: ViewGroup, private val scope: CoroutineScope) {
        private var message = ""
        private var subtitle = ""
        @DrawableRes
        private var icon = 0
        private val actions = mutableListOf<Pair<String, () -> Unit>>()
        private var onDismiss: () -> Unit = {}

        fun setMessage(message: String) = apply { this.message = message }
        fun setSubtitle(subtitle: String) = apply { this.subtitle = subtitle }
        fun setIcon(@DrawableRes icon: Int) = apply { this.icon = icon }
        /**
         * setFirstAction inserts at index 0 and setSecondAction appends, so the first action is
         * drawn first whatever the call order. Calling either one again adds another button rather
         * than replacing one.
         */
        fun setFirstAction(action: Pair<String, () -> Unit>) = apply { actions.add(0, action) }
        fun setSecondAction(action: Pair<String, () -> Unit>) = apply { actions.add(action) }
        fun setOnDismiss(onDismiss: () -> Unit) = apply { this.onDismiss = onDismiss }

        fun build(): LanmenixSnackbar {
            val context = parent.context
            val padding = DimensionUtils.dpToPx(12)
            val content = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding, padding, padding)
                setBackgroundColor(BACKGROUND)
            }
            // An icon of 0 means no resource was set, so no image view is added.
            if (icon != 0) content.addView(ImageView(context).apply { setImageResource(icon) })
            content.addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(padding, 0, padding, 0)
                    addView(TextView(context).apply { text = message; setTextColor(TEXT) })
                    // The message view is always added, even when its text is empty; the subtitle
                    // view is added only for non-empty text.
                    if (subtitle.isNotEmpty()) addView(TextView(context).apply { text = subtitle; setTextColor(SUBTITLE) })
                },
                LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f),
            )
            // The bar is created before the action views so that their click listeners can capture
            // it; each tap runs its action first and then dismisses the bar.
            val snackbar = LanmenixSnackbar(parent, scope, content, onDismiss)
            actions.forEach { (title, action) ->
                content.addView(TextView(context).apply {
                    text = title
                    setTextColor(ACTION)
                    setPadding(padding, 0, 0, 0)
                    setOnClickListener {
                        action()
                        snackbar.dismiss()
                    }
                })
            }
            return snackbar
        }
    }

    private companion object {
        /**
         * 4000 ms, so an untouched bar hides itself after four seconds.
         */
        const val DURATION_MS = 4000L
        const val BACKGROUND = 0xFF323232.toInt()
        const val TEXT = 0xFFFFFFFF.toInt()
        const val SUBTITLE = 0xFFBDBDBD.toInt()
        const val ACTION = 0xFF80CBC4.toInt()
    }
}
