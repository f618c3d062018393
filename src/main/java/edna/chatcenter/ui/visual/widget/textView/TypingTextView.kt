/*
 * Text view that applies the typingFontPath asset from the chat font settings when it is set,
 * through TypefaceCache, which caches each successfully loaded path; otherwise
 * CustomFontTextView's typeface logic is used.
 */
package edna.chatcenter.ui.visual.widget.textView

import android.content.Context
import android.util.AttributeSet
import edna.chatcenter.core.logger.LoggerEdna
import edna.chatcenter.ui.visual.uiStyle.getFlows
import edna.chatcenter.core.chatUpdates.postExceptionToClientFlow
import edna.chatcenter.ui.visual.widget.CustomFontTextView

class TypingTextView : CustomFontTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    override fun setTypefaceView(context: Context) {
        val fonts = getFlows(context).chatFlow.fonts

        val path = fonts.typingFontPath

        // A null or empty path means the parent chooses the font.
        if (path.isNullOrEmpty()) {
            super.setTypefaceView(context)
            return
        }

        // If the asset fails to load, get returns null and no typeface is set by this method.
        TypefaceCache.get(context, path)?.let { typeface ->
            try {
                setTypeface(typeface)
            } catch (e: Exception) {
                LoggerEdna.error(e)
                postExceptionToClientFlow(e)
            }
        }
    }
}
