/*
 * Builder assembles a white vertical card with two text rows: the title, with an optional colour
 * and an icon on its left, then the message in dark grey. show() places the card at the top of
 * root and removes it on a tap or after SHOW_MILLIS, whichever comes first. Each PopupAlert wraps
 * one built view.
 */
package popup

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** A notice shown on top of [root] for a few seconds (or until tapped): an icon, a title and a message. */
class PopupAlert private constructor(
    private val root: ViewGroup,
    private val scope: CoroutineScope,
    private val view: LinearLayout,
) {
    fun show() {
        view.setOnClickListener { root.removeView(view) }
        // The view is full width and only as tall as its content. Gravity.TOP pins it to the top
        // when root lays out FrameLayout params.
        root.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        // The timer runs in the caller's scope, so if that scope is cancelled within 3000 ms, the
        // card stays until it is tapped.
        scope.launch {
            delay(SHOW_MILLIS)
            root.removeView(view)
        }
    }

    class Builder(private val context: Context, private val root: ViewGroup, private val scope: CoroutineScope) {
        private var title: String = ""
        /**
         * A colour resource id; null leaves the title in the TextView's default colour.
         */
        private var titleColor: Int? = null
        private var message: String = ""
        /**
         * A drawable resource id; null means no icon.
         */
        private var icon: Int? = null

        fun title(text: String) = apply { title = text }
        fun titleColor(colorRes: Int) = apply { titleColor = colorRes }
        fun message(text: String) = apply { message = text }
        fun icon(drawableRes: Int) = apply { icon = drawableRes }

        fun build(): PopupAlert {
            val layout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                setBackgroundColor(Color.WHITE)
                // These paddings are raw pixels, not dp.
                setPadding(32, 24, 32, 24)
            }
            layout.addView(TextView(context).apply {
                text = title
                // The colour resource is resolved to a colour value once, at build time.
                titleColor?.let { setTextColor(ContextCompat.getColor(context, it)) }
                icon?.let { setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0) }
            })
            layout.addView(TextView(context).apply {
                text = message
                setTextColor(Color.DKGRAY)
            })
            return PopupAlert(root, scope, layout)
        }
    }

    private companion object {
        /**
         * 3000 ms, so a popup that is not tapped stays on screen for three seconds.
         */
        const val SHOW_MILLIS = 3000L
    }
}
