/*
 * Inflates the pharmacist chat layout, attaches it on request, and finds its image, text and
 * go-to-chat button views under the inflated root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R

/** Binding of res/layout/pharmacist_chat.xml (the legacy PharmacistChatView's content). */
class PharmacistChatBinding private constructor(private val root: View) : ViewBinding {
    /**
     * Two of these views are an image and a text that share the image's slot by name; this class
     * only exposes both and does not choose between them.
     */
    val chatPharmacistImageIv: ImageView = root.findViewById(R.id.chatPharmacistImageIv)
    val chatPharmacistTv: TextView = root.findViewById(R.id.chatPharmacistTv)
    val chatPharmacistImageTv: TextView = root.findViewById(R.id.chatPharmacistImageTv)
    val chatPharmacistMessageTv: TextView = root.findViewById(R.id.chatPharmacistMessageTv)
    val pharmacistGoToChatBtn: Button = root.findViewById(R.id.pharmacistGoToChatBtn)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): PharmacistChatBinding {
            // Inflating with parent but false applies parent's layout params to root without
            // adding it.
            val root = inflater.inflate(R.layout.pharmacist_chat, parent, false)
            // A null parent makes attachToParent a no-op; the caller then adds the root itself.
            if (attachToParent) parent?.addView(root)
            return PharmacistChatBinding(root)
        }
    }
}
