/*
 * Applies a BalloonsChatStyle to a BalloonView. The layout is first made transparent, and then
 * each style value that is set is applied to the view's background image or message text. Every
 * step runs in its own try block, so a failing resource lookup is logged with LoggerEdna and
 * posted through postExceptionToClientFlow while the remaining steps still run.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.balloonView

import android.content.Context
import android.util.TypedValue
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.R
import edna.chatcenter.ui.visual.uiStyle.settings.styles.BalloonsChatStyle
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow

internal class BalloonViewFabric(
    private val context: Context,
) {

    fun apply(view: BalloonView, theme: BalloonsChatStyle): Unit = with(theme) {
        try {
            EdnaColors.setBackgroundColor(
                context,
                view.layout,
                R.color.ecc_transparent
            )
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }
        // A null style value skips its step and leaves the view as it already is.
        balloonBackground?.let { bgIntResId ->
            try {
                view.background.setImageResource(bgIntResId)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        // This runs after the image step, so the tint targets view.background as it stands once
        // any balloonBackground image has been set.
        balloonsBackgroundColor?.let { colorIntResId ->
            try {
                EdnaColors.setTint(
                    context = context,
                    drawable = view.background,
                    colorIntResId = colorIntResId,
                )
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        balloonsTextColor?.let { colorIntResId ->
            try {
                EdnaColors.setTextColor(view.message, colorIntResId)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        // getDimension returns pixels already scaled for screen density, so the size is set with
        // COMPLEX_UNIT_PX; passing it as SP would scale it a second time.
        balloonsTextSize?.let { dimenIntResId ->
            try {
                view.message.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(dimenIntResId)
                )
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
    }
}
