/*
 * Styles a Button from a TextImageStyle. It turns off all-caps and sets the background color, text
 * color, optional text from a string resource, pixel text size, optional compound icon, tint and
 * elevation, in that order. Each step has its own try/catch that logs the exception and posts it
 * to the client flow, so one bad resource does not stop the later steps. The icon must be placed
 * before the tint step, because tinting reads the drawables the view holds at that moment.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.textImage

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.widget.Button

import androidx.core.content.ContextCompat

import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextImageStyle
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow
import edna.chatcenter.ui.visual.utils.ViewUtils

/**
 * The context is used only to resolve the color, string and dimension resource ids that the style
 * holds.
 */
internal class TextImageViewFabric(private val context: Context) {

    fun apply(view: Button, theme: TextImageStyle) {
        view.isAllCaps = false

        // Background
        var isBackgroundSet = false
        theme.backgroundColor?.let {
            try {
                EdnaColors.setBackgroundColor(context, view, it)
                isBackgroundSet = true
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        // This runs both when the style has no backgroundColor and when setting it threw, so
        // setBackgroundColor is still called once, with 0 as the value.
        if (!isBackgroundSet) {
            try {
                EdnaColors.setBackgroundColor(context, view, 0)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        // Text
        try {
            view.setTextColor(ContextCompat.getColor(context, theme.textColor))
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        theme.text?.let {
            try {
                view.text = context.getString(it)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        // Text size
        try {
            // getDimension already returns pixels, so the COMPLEX_UNIT_PX unit stops the size from
            // being scaled a second time.
            view.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                context.resources.getDimension(theme.textSize)
            )
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        // Icon
        var gravity = 1
        // gravity stays 1 unless drawablePosition is given, and it is used only by the icon call
        // below.
        theme.drawablePosition?.let {
            try {
                gravity = it
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        theme.icon?.let {
            try {
                ViewUtils().setCompoundDrawablesWithIntrinsicBoundsCompat(view, it, gravity)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        // Tint
        val drawables = ArrayList<Drawable>()
        // The drawables are read after the icon step so that a newly placed icon is included. If
        // reading them fails, the list stays empty and the tint step below does nothing.
        try {
            drawables.addAll(view.compoundDrawables.toList())
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        // The same tint color goes on every collected compound drawable. Without a tintColor, the
        // drawables keep their own colors.
        theme.tintColor?.let { color ->
            try {
                drawables.forEach { drawable ->
                    EdnaColors.setDrawableColor(context, drawable, color)
                }
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        // Elevation
        theme.elevation?.let {
            try {
                // getDimensionPixelSize gives whole pixels, which are converted to the Float that
                // elevation takes.
                view.elevation = context.resources.getDimensionPixelSize(it).toFloat()
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
    }
}
