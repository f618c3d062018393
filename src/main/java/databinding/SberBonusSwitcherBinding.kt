/*
 * Inflates or wraps the bonus switcher layout and finds its icon, title, subtitle, radio button
 * and switch. inflate ends in bind, so both paths run the same lookups. Neither companion function
 * is @JvmStatic, so Java reaches them through Companion.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton

/** Binding of res/layout/sber_bonus_switcher.xml, the Sber bonus switcher. */
class SberBonusSwitcherBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * The layout holds both a radio button and a switch; this class only exposes both.
     */
    val iconView: ImageView = rootView.findViewById(R.id.iconView)
    val titleView: TextView = rootView.findViewById(R.id.titleView)
    val subtitleView: TextView = rootView.findViewById(R.id.subtitleView)
    val informerRadioBtn: LanmenixRadioButton = rootView.findViewById(R.id.informerRadioBtn)
    val switcher: SwitchCompat = rootView.findViewById(R.id.switcher)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SberBonusSwitcherBinding {
            val root = inflater.inflate(R.layout.sber_bonus_switcher, parent, false)
            // With a null parent, true attaches nothing.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * bind expects a view that already holds all five ids.
         */
        fun bind(view: View): SberBonusSwitcherBinding = SberBonusSwitcherBinding(view)
    }
}
