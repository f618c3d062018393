package app.tellera.search

import androidx.recyclerview.widget.RecyclerView
import app.binding2.CoordinatorButtonBinding

// The filter sheet's name for the group list of its layout (the binding keeps the layout's generic id).
internal val CoordinatorButtonBinding.recyclerViewPrinetiaFilters: RecyclerView get() = list

// The purchase history's empty-state view (search_list keeps the layout's generic ids).
internal val app.binding2.SearchListBinding.emptyLayout: android.view.View get() = secondLabel
