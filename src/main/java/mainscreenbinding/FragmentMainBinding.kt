/*
 * Wraps the inflated fragment_main layout and looks up its informer view once, when the binding is
 * built. inflate is the only way to create one.
 */
package mainscreenbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import ru.sylalio.lanmenix.R
import ru.sylalio.lanmenix.designsystem.LanmenixMainInformerView

/** Binding of res/layout/fragment_main.xml (the legacy home fragment's informer), as the binding generator would write it. */
class FragmentMainBinding private constructor(private val root: View) : ViewBinding {
    val informerMainScreen: LanmenixMainInformerView = root.findViewById(R.id.informerMainScreen)

    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentMainBinding {
            val root = inflater.inflate(R.layout.fragment_main, parent, false)
            // The view is inflated detached and added only when asked, so a null parent with
            // attachToParent true leaves it unattached.
            if (attachToParent) parent?.addView(root)
            return FragmentMainBinding(root)
        }
    }
}
