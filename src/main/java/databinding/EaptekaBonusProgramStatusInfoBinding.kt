/*
 * Inflates the bonus programme status info layout, whose root is a ConstraintLayout. It exposes
 * that root plus the balance, description and details button texts.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/eapteka_bonus_program_status_info.xml (LanmenixBranoNexStatusInfoView's content). */
class EaptekaBonusProgramStatusInfoBinding private constructor(private val root: ConstraintLayout) : ViewBinding {
    /**
     * The same object as root, exposed under the layout's root name.
     */
    val constraintLayoutBranoNexStatusInfoRoot: ConstraintLayout = root
    /**
     * This property's name differs from its id, text_view_bonus_program_status_info_balance. The
     * other two text views use names equal to their ids.
     */
    val textViewBranoNexStatusInfoBalance: TextView = root.findViewById(R.id.text_view_bonus_program_status_info_balance)
    val textViewBranoNexStatusInfoDescription: TextView = root.findViewById(R.id.textViewBranoNexStatusInfoDescription)
    val textViewBranoNexStatusInfoDetailsButton: TextView = root.findViewById(R.id.textViewBranoNexStatusInfoDetailsButton)

    override fun getRoot(): ConstraintLayout = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EaptekaBonusProgramStatusInfoBinding {
            // The cast requires the layout's root to be a ConstraintLayout; any other root throws
            // ClassCastException here.
            val root = inflater.inflate(R.layout.eapteka_bonus_program_status_info, parent, false) as ConstraintLayout
            if (attachToParent) parent?.addView(root)
            return EaptekaBonusProgramStatusInfoBinding(root)
        }
    }
}
