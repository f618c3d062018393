/*
 * Inflates the main bonus layout and exposes its icon and its count text.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/eapteka_main_bonus.xml (LanmenixMainBonusView's content). */
class EaptekaMainBonusBinding private constructor(private val root: View) : ViewBinding {
    val imageViewBonusIcon: ImageView = root.findViewById(R.id.imageViewBonusIcon)
    val textViewBonusCount: TextView = root.findViewById(R.id.textViewBonusCount)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EaptekaMainBonusBinding {
            // Inflated with attachToParent false so the returned root is this layout's own view.
            // It is added to the parent afterwards only on request and only for a non-null parent.
            val root = inflater.inflate(R.layout.eapteka_main_bonus, parent, false)
            if (attachToParent) parent?.addView(root)
            return EaptekaMainBonusBinding(root)
        }
    }
}
