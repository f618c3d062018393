/*
 * Loads one icon for each of a CircularProgressButton's three download states, tints each with its
 * own colour from CircularProgressButtonStyle, and passes them to the button along with a
 * background colour resource. setUpDrawable turns a failed load into a logged and posted error and
 * returns a null drawable, so apply still passes null to the button for that state.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.circularProgressButton

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.visual.uiStyle.settings.components.circularProgressButton.CircularProgressButtonStyle
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow
import edna.chatcenter.ui.visual.views.CircularProgressButton

internal class CircularProgressButtonViewFabric(private val context: Context) {

    private fun setUpDrawable(
        @DrawableRes iconResId: Int,
        @ColorRes colorRes: Int,
    ): Drawable? {
        return try {
            // mutate gives the drawable its own state, so tinting it does not recolour other users
            // of the same resource. If getDrawable returns null, apply still runs with this as
            // null and the tint call receives null.
            AppCompatResources.getDrawable(context, iconResId)?.mutate().apply {
                EdnaColors.setDrawableColor(context, this, colorRes)
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
            null
        }
    }

    fun apply(
        view: CircularProgressButton,
        style: CircularProgressButtonStyle,
    ) {
        // One try covers all four setters, so an exception from any of them skips every setter
        // after it.
        try {
                val startDownloadDrawable = setUpDrawable(
                    style.startDownloadImageResId, style.startDownloadColorTintResId
                )
                val inProgressDrawable =
                    setUpDrawable(style.inProgressImageResId, style.inProgressColorTintResId)
                val completedDrawable =
                    setUpDrawable(style.completedImageResId, style.completedColorTintResId)

                view.setStartDownloadDrawable(startDownloadDrawable)
                view.setInProgress(inProgressDrawable)
                view.setCompletedDrawable(completedDrawable)
                view.setBackgroundColorResId(style.backgroundColorTint)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
    }
}
