/*
 * Applies the TextMessageStyle held by a ViewWorkPiece to its TextView. The steps cover font and
 * size, text and link colors, text content, caps, alignment, background tint and image, bold and
 * italic, underline, the four paddings, and, for a ChatDateTextStyle, a formatted time. A null
 * style field leaves that view property as it is. Each step sits in its own try/catch that logs
 * the exception and posts it to the client flow, so later steps still run. The two casts at the
 * start are outside any try, so a view that is not a TextView, or a style that is not a
 * TextMessageStyle, throws a ClassCastException to the caller.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.textView

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.visual.uiStyle.settings.structures.Alignment
import edna.chatcenter.ui.visual.uiStyle.settings.styles.ChatDateTextStyle
import edna.chatcenter.ui.visual.uiStyle.settings.styles.messages.TextMessageStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow

import java.util.Date

/**
 * The context resolves the color, string and dimension resource ids found in the style.
 */
internal class TextViewFabric(private val context: Context) {

    fun apply(viewWorkPiece: ViewWorkPiece) {
        val view = viewWorkPiece.view as TextView
        val style = viewWorkPiece.componentStyle as TextMessageStyle

        // Font themes
        val font = style.font
        font?.let { textAppearance ->
            textAppearance.fontPath?.let {
                try {
                    view.typeface = it
                } catch (e: Exception) {
                    LoggerEdna.error(e)
                    postExceptionToClientFlow(e)
                }
            }
            textAppearance.fontSize?.let {
                try {
                    // The dimension is already in pixels, so PX stops the size from being scaled
                    // again.
                    view.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.resources.getDimension(it)
                    )
                } catch (e: Exception) {
                    LoggerEdna.error(e)
                    postExceptionToClientFlow(e)
                }
            }
        }

        // Text color
        style.textColor?.let {
            try {
                view.setTextColor(ContextCompat.getColor(context, it))
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        // Link color
        style.linkTextColor?.let {
            try {
                view.setLinkTextColor(ContextCompat.getColor(context, it))
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        // Override value
        val isOverrideValue = viewWorkPiece.overrideValue
        // Text is written only when overrideValue is set or the view is empty. For example, a view
        // already showing "Hi" with overrideValue false keeps "Hi", while an empty view gets the
        // style's text.
        if (isOverrideValue || view.text.isEmpty()) {
            style.text?.text?.let {
                try {
                    view.text = it
                } catch (e: Exception) {
                    LoggerEdna.error(e)
                    postExceptionToClientFlow(e)
                }
            }
            style.text?.textResId?.let {
                try {
                    // The resource string is used only when no literal text is present.
                    if (style.text?.text == null) {
                        view.text = context.getString(it)
                    }
                } catch (e: Exception) {
                    LoggerEdna.error(e)
                    postExceptionToClientFlow(e)
                }
            }
        }

        // Caps
        style.text?.isCapsEnabled?.let {
            try {
                view.isAllCaps = it
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        // Alignment
        style.text?.textAlignment?.let {
            try {
                // LEFT and RIGHT map to TEXT_START and TEXT_END, so they follow the paragraph
                // direction and swap sides in right-to-left text.
                view.textAlignment = when (it) {
                    Alignment.LEFT -> View.TEXT_ALIGNMENT_TEXT_START
                    Alignment.CENTER -> View.TEXT_ALIGNMENT_CENTER
                    Alignment.RIGHT -> View.TEXT_ALIGNMENT_TEXT_END
                }
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        // Background
        style.backgroundColor?.let {color ->
            try {
                // The same color is given for all three states, so the background tint does not
                // change with the view's state.
                view.backgroundTintList =
                    EdnaColors.getColorStateList(context, color, color, color)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        style.backgroundImage?.let {  image ->
            try {
                // This runs after the tint step and replaces the background drawable with the
                // image resource.
                view.setBackgroundResource(image)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        // Bold, Italic
        try {
            val textType = style.text
            val fontStyle = style.text
            // Trace of the cases: bold without italic gives BOLD; bold and italic fail the first
            // branch and match the second, giving BOLD_ITALIC; italic alone gives ITALIC; neither
            // gives NORMAL, which clears any style set earlier. Passing view.typeface keeps the
            // font family set above.
            when {
                textType?.isBold == true && fontStyle?.isItalic != true -> view.setTypeface(
                    view.typeface,
                    Typeface.BOLD
                )
                fontStyle?.isBold == true -> view.setTypeface(view.typeface, Typeface.BOLD_ITALIC)
                fontStyle?.isItalic == true -> view.setTypeface(view.typeface, Typeface.ITALIC)
                else -> view.setTypeface(view.typeface, Typeface.NORMAL)
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        // Underline
        try {
            if (style.text?.isUnderlined == true) {
                // The OR sets the underline bit and the AND with the inverse clears it, so the
                // other paint flags are kept in both cases.
                view.paintFlags = view.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            } else {
                view.paintFlags = view.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        // Padding
        style.paddings?.left?.let {
            // Each side is set in its own call that reads the current values of the other three. A
            // side the style leaves null keeps its padding, and a side that fails does not block
            // the rest.
            try {
                view.setPadding(
                    context.resources.getDimensionPixelSize(it),
                    view.paddingTop, view.paddingRight, view.paddingBottom
                )
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        style.paddings?.top?.let {
            try {
                view.setPadding(
                    view.paddingLeft, context.resources.getDimensionPixelSize(it),
                    view.paddingRight, view.paddingBottom
                )
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        style.paddings?.right?.let {
            try {
                view.setPadding(
                    view.paddingLeft, view.paddingTop, context.resources.getDimensionPixelSize(it),
                    view.paddingBottom
                )
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        style.paddings?.bottom?.let {
            try {
                view.setPadding(
                    view.paddingLeft, view.paddingTop, view.paddingRight,
                    context.resources.getDimensionPixelSize(it)
                )
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        // This runs last, so the formatted date replaces any text set above, whatever
        // overrideValue is. The millisecond value is turned into a Long for Date, and a null
        // dateStyle passes null to the view's text.
        if (style is ChatDateTextStyle) {
            style.currentTimeInMillis?.let {
                try {
                    view.text = style.dateStyle?.format(Date(it.toLong()))
                } catch (e: Exception) {
                    LoggerEdna.error(e)
                    postExceptionToClientFlow(e)
                }
            }
        }
    }
}
