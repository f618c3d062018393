package af0

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/installment_description.xml (LanmenixInstallmentDescriptionInformerView's content). */
class InstallmentDescriptionBinding private constructor(private val root: View) : ViewBinding {
    val icon: ImageView = root.findViewById(R.id.icon)
    val title: TextView = root.findViewById(R.id.title)
    val subtitle: TextView = root.findViewById(R.id.subtitle)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InstallmentDescriptionBinding {
            val root = inflater.inflate(R.layout.installment_description, parent, false)
            if (attachToParent) parent?.addView(root)
            return InstallmentDescriptionBinding(root)
        }
    }
}
