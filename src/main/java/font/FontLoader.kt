package font

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/** Loads one of the app's font resources (FontResources.BOLD, REGULAR, ...) as a Typeface for spans and views. */
object FontLoader {
    @JvmStatic
    fun load(context: Context, @FontRes fontRes: Int): Typeface? = ResourcesCompat.getFont(context, fontRes)
}
