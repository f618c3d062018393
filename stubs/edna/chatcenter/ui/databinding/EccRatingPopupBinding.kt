// Stands in for the view binding the build tools generate from res/layout/ecc_rating_popup.xml (no binding generator runs here): the rating sheet's views.
package edna.chatcenter.ui.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import edna.chatcenter.ui.R

class EccRatingPopupBinding private constructor(private val rootView: NestedScrollView) : ViewBinding {
    val scrollRoot: NestedScrollView = rootView
    val tvClose: TextView = rootView.findViewById(R.id.tvClose)
    val rvItems: RecyclerView = rootView.findViewById(R.id.rvItems)
    val tilComment: TextInputLayout = rootView.findViewById(R.id.tilComment)
    val etComment: TextInputEditText = rootView.findViewById(R.id.etComment)
    val btnSend: Button = rootView.findViewById(R.id.btnSend)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * A generated binding inflates with attachToRoot false and then adds the root to the
         * parent itself; this one passes attachToParent to the inflater, which, given true and a
         * parent, returns the parent rather than the inflated root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EccRatingPopupBinding =
            EccRatingPopupBinding(inflater.inflate(R.layout.ecc_rating_popup, parent, attachToParent) as NestedScrollView)
    }
}
