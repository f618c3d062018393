/*
 * Styles a chat bubble from a BubblesChatStyle by setting mainView's background image and tint,
 * then its padding and margins, and finally refreshing layout. Each step has its own try block
 * that logs through LoggerEdna and posts through postExceptionToClientFlow, so one bad resource
 * does not stop the rest. The local forceLayoutRequest flag is set only after padding or margins
 * are applied, and it decides whether invalidate and requestLayout run at the end. When viewRoot
 * is a visible ViewGroup, it takes the start margin in place of mainView and is laid out again
 * too.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.bubblesView

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BubblesChatStyle
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow

internal class BubblesViewFabric(
    private val context: Context,
) {

    @Suppress("LongMethod", "ComplexMethod")
    fun apply(
        viewRoot: Any? = null,
        mainView: ViewGroup,
        theme: BubblesChatStyle,
    ) {
        // This stays false when neither paddings nor margins is set, or when their step throws
        // first, so a background-only change skips the layout pass.
        var forceLayoutRequest = false
        theme.imageResId?.let { res ->
            try {
                mainView.setBackgroundResource(res)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        // The tint runs even when imageResId is null, so it colours whatever background mainView
        // already has. SRC_ATOP keeps the drawable's shape and alpha and replaces its colours with
        // the tint. If mainView has no background, the access throws and the error is only logged.
        try {
            mainView.background.setColorFilter(
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    ContextCompat.getColor(
                        context,
                        theme.tintColor
                    ), BlendModeCompat.SRC_ATOP)
            )
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        // Each side gets its own setPadding call that passes the other three current values
        // through, so a null side keeps its existing padding. For example, with only left set,
        // top, right and bottom stay as they were.
        theme.paddings?.let { paddings ->
            try {
                paddings.left
                    ?.let {
                        mainView.setPadding(
                            context.resources.getDimensionPixelSize(it),
                            mainView.paddingTop,
                            mainView.paddingRight,
                            mainView.paddingBottom
                        )
                    }
                paddings.top
                    ?.let {
                        mainView.setPadding(
                            mainView.paddingLeft,
                            context.resources.getDimensionPixelSize(it),
                            mainView.paddingRight,
                            mainView.paddingBottom
                        )
                    }
                paddings.right
                    ?.let {
                        mainView.setPadding(
                            mainView.paddingLeft,
                            mainView.paddingTop,
                            context.resources.getDimensionPixelSize(it),
                            mainView.paddingBottom
                        )
                    }
                paddings.bottom
                    ?.let {
                        mainView.setPadding(
                            mainView.paddingLeft,
                            mainView.paddingTop,
                            mainView.paddingRight,
                            context.resources.getDimensionPixelSize(it)
                        )
                    }
                // This is reached only if every present side resolved. If a dimension lookup
                // fails, the flag is not set, but sides applied before the failure stay in place.
                forceLayoutRequest = true
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        theme.margins?.let { margins ->
            try {
                (mainView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    margins.left
                        ?.let {
                            // mainView's own start margin is zeroed in this branch so the gap is
                            // not applied twice.
                            if (viewRoot is ViewGroup && viewRoot.visibility == View.VISIBLE) {
                                // a visible viewRoot takes the start margin instead of mainView
                                (viewRoot.layoutParams as ViewGroup.MarginLayoutParams).apply {
                                    marginStart = context.resources.getDimensionPixelSize(it)
                                    viewRoot.layoutParams = this
                                }
                                marginStart = 0
                            } else {
                                marginStart = context.resources.getDimensionPixelSize(it)
                            }
                        }
                    // Left and right map to marginStart and marginEnd, so in a right-to-left
                    // layout they land on the opposite physical sides.
                    margins.right
                        ?.let {
                            marginEnd = context.resources.getDimensionPixelSize(it)
                        }
                    margins.top
                        ?.let {
                            topMargin = context.resources.getDimensionPixelSize(it)
                        }
                    margins.bottom
                        ?.let {
                            bottomMargin = context.resources.getDimensionPixelSize(it)
                        }
                    // Assigning the edited params back to mainView is what makes it take the new
                    // margins.
                    mainView.layoutParams = this
                }
                forceLayoutRequest = true
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        // viewRoot is refreshed only when it is visible, which matches the margin rule; mainView
        // is refreshed whenever the flag is set.
        if (forceLayoutRequest) {
            try {
                (viewRoot as? ViewGroup)?.let {
                    if (it.visibility == View.VISIBLE) {
                        it.invalidate()
                        it.requestLayout()
                    }
                }
                mainView.invalidate()
                mainView.requestLayout()
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
    }
}
