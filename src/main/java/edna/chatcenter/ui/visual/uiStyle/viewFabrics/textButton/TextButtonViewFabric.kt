/*
 * Styles a Button from a TextButtonChatStyle. If any stroke or corner setting is present, it first
 * builds a rectangular GradientDrawable and sets it as the background. It then applies text, caps,
 * color, typeface and size from chatText, and finally the background drawable, tint list and
 * background color. Later steps assign the background again, so order decides the result: a
 * background resource replaces the GradientDrawable, and a button color replaces whichever
 * background is current. Each step has its own try block, so a failure is logged and posted to the
 * client flow and the remaining steps still run.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.textButton

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.widget.Button
import androidx.core.content.ContextCompat
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.styles.TextButtonChatStyle
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow

class TextButtonViewFabric(private val context: Context) {

    /**
     * Apply custom button view
     * @view - Button
     * @theme - TextButtonChatStyle
     */
    fun apply(view: Button, theme: TextButtonChatStyle) {

        // The drawable is built when at least one of the three settings is present; with none, the
        // button's existing background is left alone.
        if (theme.strokeColorResId != null || theme.strokeWidthDpResId != null || theme.cornersRadius != null) {
            /**
             * GradientDrawable for corners radius, stroke width and color
             */
            val gradientDrawable = GradientDrawable()
            gradientDrawable.shape = GradientDrawable.RECTANGLE

            // cornerRadii holds eight values, an x and y radius per corner; each corner's radius
            // is passed for both, in clockwise order from top left.
            @Suppress("TooGenericExceptionCaught")
            try {
                /**
                 * Set corners radius
                 */
                theme.cornersRadius?.let { validCorners ->
                    gradientDrawable.cornerRadii = floatArrayOf(
                        validCorners.topLeft,
                        validCorners.topLeft,
                        validCorners.topRight,
                        validCorners.topRight,
                        validCorners.bottomRight,
                        validCorners.bottomRight,
                        validCorners.bottomLeft,
                        validCorners.bottomLeft
                    )
                }
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }

            @Suppress("TooGenericExceptionCaught")
            try {
                /**
                 * Set stroke width and color
                 */

                if (theme.strokeColorResId != null && theme.strokeWidthDpResId != null) {
                    // A stroke is drawn only when both color and width are set, so a lone width or
                    // color gives no stroke. The width resource is resolved to whole pixels.
                    gradientDrawable.setStroke(
                        context.resources.getDimensionPixelSize(
                            theme.strokeWidthDpResId?.toInt() ?: 0
                        ),
                        ContextCompat.getColor(
                            context,
                            theme.strokeColorResId?.toInt() ?: R.color.ecc_transparent
                        )
                    )
                }
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }

            // The drawable gets no fill color here, so the button shows only the corners and
            // stroke; it is assigned even when only corners, or only one stroke field, were given.
            view.background = gradientDrawable
        }
        /**
         * Set content from [ChatTextStyle]
         */
        @Suppress("TooGenericExceptionCaught")
        try {
            // The button label comes from the nested text object inside chatText.
            theme.chatText?.text?.let { text ->
                view.text = text.text
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            theme.chatText?.text?.isCapsEnabled?.let { caps ->
                view.isAllCaps = caps
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            theme.chatText?.textColor?.let { textColorResId ->
                view.setTextColor(ContextCompat.getColor(context, textColorResId.toInt()))
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            // fontPath is assigned straight to typeface, so it holds a Typeface rather than a path
            // string.
            theme.chatText?.font?.fontPath?.let { fontPath ->
                view.typeface = fontPath
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            // getDimension already returns pixels with density and font scale applied, so the PX
            // unit keeps the size from being scaled a second time.
            theme.chatText?.font?.fontSize?.let { fontSizeResId ->
                view.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(fontSizeResId.toInt())
                )
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            // This drawable resource replaces any GradientDrawable set above, which drops the
            // corners and stroke.
            theme.background?.let { backgroundColorResId ->
                view.background = ContextCompat.getDrawable(context, backgroundColorResId.toInt())
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            // The tint list is applied to whatever background the button has at this point.
            theme.colorStateList?.let { colorStateList ->
                view.backgroundTintList = colorStateList
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            // setBackgroundColor swaps in a plain color drawable, so the corners, stroke and
            // background resource set earlier no longer show.
            theme.buttonColor?.let { buttonColorResId ->
                view.setBackgroundColor(ContextCompat.getColor(context, buttonColorResId.toInt()))
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }
    }
}
