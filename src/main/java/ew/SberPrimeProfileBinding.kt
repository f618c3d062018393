/*
 * Binds the prime profile layout as a ViewBinding. inflate builds the layout, and the constructor
 * looks up its five views by id and keeps the root for getRoot; there is no public bind.
 */
package ew

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** The view binding of layout/prime_profile.xml (the legacy SberPrimeProfileInfoView's content), as the binding generator would write it. */
class SberPrimeProfileBinding private constructor(private val root: View) : ViewBinding {
    /**
     * Property initialisers run in declaration order while the constructor runs, so root must
     * already hold the inflated layout.
     */
    val clickArea: View = root.findViewById(R.id.clickArea)
    val sberPrimeLogo: ImageView = root.findViewById(R.id.sberPrimeLogo)
    val expireText: TextView = root.findViewById(R.id.expireText)
    val privilegeText: TextView = root.findViewById(R.id.privilegeText)
    val cashbackText: TextView = root.findViewById(R.id.cashbackText)

    override fun getRoot(): View = root

    companion object {
        /**
         * Lets Java callers write inflate on the class itself rather than through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SberPrimeProfileBinding {
            // Inflated unattached so the parent's layout params still apply; it is attached only
            // on request, just below.
            val root = inflater.inflate(R.layout.prime_profile, parent, false)
            // A null parent skips the attach without an error.
            if (attachToParent) parent?.addView(root)
            return SberPrimeProfileBinding(root)
        }
    }
}
