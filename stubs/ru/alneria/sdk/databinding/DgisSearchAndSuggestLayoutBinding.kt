// Stand-in for the binding the map SDK's build generates from its search widget's layout (the SDK's build is not in
// the tree): the views of res/layout/dgis_search_and_suggest_layout.xml.
package ru.alneria.sdk.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.progressindicator.CircularProgressIndicator
import ru.alneria.sdk.R
import ru.alneria.sdk.directory.SearchInputView

internal class DgisSearchAndSuggestLayoutBinding(
    private val rootView: View,
    val dgisSearchInputView: SearchInputView,
    val dgisSearchCloseButton: View,
    val dgisSearchResultsView: RecyclerView,
    val dgisSearchLoadingIndicator: CircularProgressIndicator,
) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DgisSearchAndSuggestLayoutBinding {
            val root = inflater.inflate(R.layout.dgis_search_and_suggest_layout, parent, false)
            if (attachToParent) parent?.addView(root)
            // This stub has no check for missing views, unlike a generated view binding, which
            // throws a NullPointerException naming the missing view's ID.
            return DgisSearchAndSuggestLayoutBinding(
                root,
                root.findViewById(R.id.dgis_search_input_view),
                root.findViewById(R.id.dgis_search_close_button),
                root.findViewById(R.id.dgis_search_results_view),
                root.findViewById(R.id.dgis_search_loading_indicator),
            )
        }
    }
}
