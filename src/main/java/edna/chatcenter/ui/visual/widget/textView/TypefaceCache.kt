package edna.chatcenter.ui.visual.widget.textView

import android.content.Context
import android.graphics.Typeface

/**
 * Holds one typeface per asset path for the life of the process, shared by every view and context.
 */
object TypefaceCache {
    private val cache = mutableMapOf<String, Typeface>()

    // Failed loads are not cached, so they are retried on the next call
    fun get(context: Context, assetPath: String): Typeface? {
        return cache.getOrPut(assetPath) {
            try {
                Typeface.createFromAsset(context.assets, assetPath)
            } catch (t: Throwable) {
                // This return leaves get itself, so getOrPut stores nothing for this path.
                return null
            }
        }
    }
}
