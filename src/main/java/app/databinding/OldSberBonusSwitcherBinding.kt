/*
 * Wraps the older Sber bonus switcher layout and looks up its icon, two texts, radio button and
 * switch once, when the binding is built. inflate creates the view and then goes through bind, so
 * both paths build the binding in the same way.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton

/** Binding of res/layout/old_sber_bonus_switcher.xml, the older Sber bonus switcher. */
class OldSberBonusSwitcherBinding private constructor(private val rootView: View) : ViewBinding {
    val icon: ImageView = rootView.findViewById(R.id.icon)
    val titleText: TextView = rootView.findViewById(R.id.titleText)
    val subtitleText: TextView = rootView.findViewById(R.id.subtitleText)
    val informerRadioBtn: LanmenixRadioButton = rootView.findViewById(R.id.informerRadioBtn)
    val informerSwitcher: SwitchCompat = rootView.findViewById(R.id.informerSwitcher)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): OldSberBonusSwitcherBinding {
            // Inflated unattached and added by hand only when a parent exists, so a null parent
            // with true still returns a binding.
            val root = inflater.inflate(R.layout.old_sber_bonus_switcher, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * Any view is accepted. Every id is looked up in the constructor, so a view that lacks one
         * of them fails here and not later.
         */
        fun bind(view: View): OldSberBonusSwitcherBinding = OldSberBonusSwitcherBinding(view)
    }
}
