/*
 * Styles an EditText input from an InputChatStyle: hint and text colors, background, font, minimum
 * size, margins and paddings. Each one is applied only when its value is non-null. Every step has
 * its own try block that logs and posts the exception, so one failing resource skips only that
 * step. A local applyStatus flag, set by the margin and padding steps, decides whether the view is
 * invalidated and re-laid out at the end.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.inputView

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.EditText
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.visual.uiStyle.settings.styles.InputChatStyle
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow

/**
 * Holds only the Context used to resolve colors and dimension resources. No state is kept between
 * calls to apply.
 */
class InputViewFabric(private val context: Context) {
    fun apply(view: EditText, theme: InputChatStyle) {
        theme.hintColor?.let {
            try {
                EdnaColors.setHintTextColor(context, view, it)
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }
        theme.textColor?.let {
            try {
                EdnaColors.setTextColor(context, view, it)
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }

        theme.background?.backgroundColor?.let {
            try {
                EdnaColors.setBackgroundColor(context, view, it)
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }
        // This runs after the color step, so when both are set, the drawable resource ends up as
        // the view's background.
        theme.background?.backgroundDrawableRes?.let {
            try {
                view.setBackgroundResource(it)
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }

        // The value is assigned directly as the typeface, so nothing is loaded or looked up here.
        theme.font?.fontPath?.let {
            try {
                view.typeface = it
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }
        // getDimension already converts the resource to pixels. For example, 14sp at a scaled
        // density of 2.0 gives 28f. The size is therefore passed as COMPLEX_UNIT_PX so it is not
        // scaled a second time.
        theme.font?.fontSize?.let {
            try {
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(it))
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }

        // These set only minimums, so content or layout params can still make the input larger.
        theme.inputSizes?.inputHeight?.let {
            try {
                view.minHeight = context.resources.getDimensionPixelSize(it)
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }
        theme.inputSizes?.inputWidth?.let {
            try {
                view.minWidth = context.resources.getDimensionPixelSize(it)
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }

        var applyStatus = false
        // This is a hard cast: if the params are missing or are not margin params, it throws, and
        // the whole margin block is skipped without setting applyStatus. Left and right become
        // start and end margins. Reassigning the params afterwards makes the view take up the
        // mutated object.
        theme.marginSizes?.marginsChatStyle?.let {
            try {
                val layoutParams =
                    view.layoutParams as ViewGroup.MarginLayoutParams
                it.left?.let { e ->
                    layoutParams.marginStart =
                        context.resources.getDimensionPixelSize(e)
                }
                it.right?.let { e ->
                    layoutParams.marginEnd =
                        context.resources.getDimensionPixelSize(e)
                }
                it.top?.let { e ->
                    layoutParams.topMargin =
                        context.resources.getDimensionPixelSize(e)
                }
                it.bottom?.let { e ->
                    layoutParams.bottomMargin =
                        context.resources.getDimensionPixelSize(e)
                }
                view.layoutParams = layoutParams
                applyStatus = true
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
        }
        // Each side gets its own setPadding call that rereads the other sides from the view, so
        // unset sides keep their current padding.
        theme.marginSizes?.paddingsChatStyle?.let {
            try {
                it.left?.let { e ->
                    view.setPadding(
                        context.resources.getDimensionPixelSize(e),
                        view.paddingTop,
                        view.paddingRight,
                        view.paddingBottom
                    )
                }
                it.top?.let { e ->
                    view.setPadding(
                        view.paddingLeft,
                        context.resources.getDimensionPixelSize(e),
                        view.paddingRight,
                        view.paddingBottom
                    )
                }
                it.right?.let { e ->
                    view.setPadding(
                        view.paddingLeft,
                        view.paddingTop,
                        context.resources.getDimensionPixelSize(e),
                        view.paddingBottom
                    )
                }
                it.bottom?.let { e ->
                    view.setPadding(
                        view.paddingLeft,
                        view.paddingTop,
                        view.paddingRight,
                        context.resources.getDimensionPixelSize(e)
                    )
                }
            } catch (ex: Exception) {
                LoggerEdna.error(ex)
                postExceptionToClientFlow(ex)
            }
            // Paddings always trigger a relayout, even if applying them failed
            applyStatus = true
        }
        // The relayout runs only after a margin or padding step. The color, background, font and
        // minimum-size steps never set applyStatus.
        try {
            if (applyStatus) {
                view.invalidate()
                view.requestLayout()
            }
        } catch (ex: Exception) {
            LoggerEdna.error(ex)
            postExceptionToClientFlow(ex)
        }
    }
}
