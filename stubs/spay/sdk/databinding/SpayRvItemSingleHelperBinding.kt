// Stand-in for the pay SDK's generated binding of its helper row (spay.sdk.databinding; the pay SDK is not
// fetched), over spay_rv_item_single_helper with the views the helper delegates bind.
package spay.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import spay.sdk.R

class SpayRvItemSingleHelperBinding private constructor(
    private val rootView: View,
    val icon: ImageView,
    val title: TextView,
    val subtitle: TextView,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): SpayRvItemSingleHelperBinding =
            bind(inflater.inflate(R.layout.spay_rv_item_single_helper, parent, attachToParent))

        @JvmStatic
        fun bind(view: View): SpayRvItemSingleHelperBinding = SpayRvItemSingleHelperBinding(
            view,
            view.findViewById(R.id.spay_helper_icon),
            view.findViewById(R.id.spay_helper_title),
            view.findViewById(R.id.spay_helper_subtitle),
        )
    }
}
