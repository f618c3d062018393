package yf0

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment

/** A page of the design-system sample's fragment container: it shows its own name. */
class TaggedFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            text = TaggedFragment::class.java.simpleName
            gravity = Gravity.CENTER
            setBackgroundColor(0xFFFFFFFF.toInt())
        }
}
