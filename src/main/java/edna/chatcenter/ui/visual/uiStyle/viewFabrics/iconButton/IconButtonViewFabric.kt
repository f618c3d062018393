/*
 * Styles icon buttons from an IconButtonChatStyle, with one apply for a plain ImageButton and one
 * for VoiceRecordButton. Both choose the icon from stateNum, then apply whichever background,
 * background colour, tint list and icon tint are set. Each step has its own try block that logs
 * and posts errors so later steps still run. The two overloads differ in how the background is
 * built and in the order of the tint steps.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.iconButton

import android.content.Context
import android.widget.ImageButton
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.visual.uiStyle.settings.components.iconButton.IconButtonChatStyle
import edna.chatcenter.ui.visual.utils.EdnaColors
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow
import edna.chatcenter.ui.visual.utils.setTint
import edna.chatcenter.ui.visual.views.recordview.VoiceRecordButton

internal class IconButtonViewFabric(private val context: Context) {

    fun apply(
        view: ImageButton,
        theme: IconButtonChatStyle,
        stateNum: Int,
    ): Unit = with(theme) {
        try {
            // A nonzero stateNum picks clickedStateIconRes when it is present, otherwise iconRes;
            // for example, stateNum 1 with no clicked icon falls back to iconRes. A null result is
            // passed on as resource id 0.
            val imageRes =
                if (stateNum != 0 && theme.clickedStateIconRes != null) {
                    clickedStateIconRes
                } else {
                    iconRes
                }
            view.setImageResource(imageRes ?: 0)
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }
        theme.style.background?.let {
            try {
                view.setBackgroundResource(it)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        // This runs after the background resource, so a set backgroundColor replaces that
        // background with a plain colour drawable.
        theme.style.backgroundColor?.let {
            try {
                view.setBackgroundColor(ContextCompat.getColor(context, it))
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        theme.style.colorStateList?.let {
            try {
                EdnaColors.setTintColorStateList(view, it)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        // This comes after the tint list and acts on the drawable placed by the icon step.
        theme.style.iconTintColor?.let { res ->
            try {
                view.drawable.setTint(context, res)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
    }

    fun apply(
        view: VoiceRecordButton,
        theme: IconButtonChatStyle,
        stateNum: Int,
    ): Unit = with(theme) {
        try {
            val imageRes =
                if (stateNum != 0 && theme.clickedStateIconRes != null) {
                    clickedStateIconRes
                } else {
                    iconRes
                }
            // VoiceRecordButton takes its icon through setIconResource, using the same state
            // choice as the ImageButton overload.
            view.setIconResource(imageRes ?: 0)
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }
        theme.style.background?.let { background ->
            try {
                // Here backgroundColor only tints the background drawable, and only when a
                // background is set. Unlike the ImageButton overload, backgroundColor on its own
                // changes nothing. The mutated copy keeps the tint off other users of that
                // resource.
                AppCompatResources.getDrawable(context, background)?.mutate()?.apply {
                    theme.style.backgroundColor?.let { bgColor ->
                        EdnaColors.setDrawableColor(context, this, bgColor)
                    }
                    view.setBackground(this)
                }
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        // Here the icon tint comes before the tint list, the reverse of the ImageButton order.
        theme.style.iconTintColor?.let { res ->
            try {
                view.drawable.setTint(context, res)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
        theme.style.colorStateList?.let {
            try {
                EdnaColors.setTintColorStateList(view, it)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
    }
}
