/*
 * Styles a loader container from a LoaderChatStyle. It optionally resizes the image, then sets the
 * image resource and tint, and finally styles the message through TextViewFabric. Each step runs
 * in its own try block, so a failing resource lookup is logged and posted to the client flow while
 * the later steps still run.
 */
package edna.chatcenter.ui.visual.uiStyle.viewFabrics.loader

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.visual.uiStyle.settings.styles.LoaderChatStyle
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.ViewWorkPiece
import edna.chatcenter.ui.visual.uiStyle.viewFabrics.textView.TextViewFabric
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow

/**
 * Applies [LoaderChatStyle] to a loader image and its optional message
 */
class LoaderViewFabric(private val context: Context) {

    fun apply(view: LoaderContainer, theme: LoaderChatStyle) {
        val imageView: ImageView = view.loader
        val messageView: TextView? = view.message
        theme.size?.let {
            @Suppress("TooGenericExceptionCaught")
            try {
                // The size is read as a dimension resource id, and the same pixel value goes to
                // width and height, so the loader stays square.
                imageView.layoutParams.width = context.resources.getDimensionPixelSize(it.toInt())
                imageView.layoutParams.height = context.resources.getDimensionPixelSize(it.toInt())
                imageView.invalidate()
                // Changing the layoutParams fields in place does not trigger a new layout, so a
                // redraw and a layout pass are requested explicitly.
                imageView.requestLayout()
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            view.loader.setImageResource(theme.loader.loaderImage)
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }
        
        @Suppress("TooGenericExceptionCaught")
        try {
            // tintColor is a color resource id, resolved through the loader view's own context
            // rather than the factory's context.
            view.loader.setColorFilter(ContextCompat.getColor(view.loader.context,theme.loader.tintColor))
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }

        @Suppress("TooGenericExceptionCaught")
        try {
            // The message is styled only when both the view and a text style exist; otherwise it
            // keeps its current look.
            if (messageView != null && theme.text != null) {
                TextViewFabric(context).apply(ViewWorkPiece(messageView, theme.text!!))
            }
        } catch (e: Exception) {
            LoggerEdna.error(e)
            postExceptionToClientFlow(e)
        }
    }
}
