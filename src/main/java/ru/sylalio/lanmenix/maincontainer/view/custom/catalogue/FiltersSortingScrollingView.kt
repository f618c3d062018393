/*
 * Hosts a RecyclerView of filter groups inflated from a layout, and adds spacing to it once during
 * construction. setFilterData must be called first, since it builds the adapter that updateFilters
 * and selectFilter delegate to. Before that, both calls do nothing.
 */
package ru.sylalio.lanmenix.maincontainer.view.custom.catalogue

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import decoration.ItemSpacing
import decoration.SpaceItemDecoration
import delegates.LazyValues
import util.DensityExtensions
import viewresources.IdResources
import viewresources.LayoutResources

class FiltersSortingScrollingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var recyclerView: RecyclerView? = null
    private var adapter: FilterAdapter? = null

    /**
     * This is declared before init, so the decorator can be resolved when init adds it to the
     * list.
     */
    private val itemDecoratorDelegate = LazyValues.create {
        createItemDecorator()
    }

    companion object {}

    init {
        // If the inflater service is absent, recyclerView stays null and no decoration or adapter
        // is ever attached to a list.
        val inflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?
        val itemView = inflater?.inflate(LayoutResources.filtersSortingScrollingView, this, true)
        recyclerView = itemView?.findViewById(IdResources.filtersRecyclerView)
        recyclerView?.addItemDecoration(itemDecorator)
    }

    private fun createItemDecorator() =
        SpaceItemDecoration(ItemSpacing(DensityExtensions.dpToPx(4.2f)))

    private val itemDecorator get() = itemDecoratorDelegate.value

    fun setFilterData(
        data: List<FilterGroup>,
        clickListener: FilterAdapter.FilterClickListener? = null,
    ) {
        // Each call builds a new adapter and replaces the previous one on the list.
        adapter = FilterAdapter(data, clickListener)
        recyclerView?.adapter = adapter
    }

    fun updateFilters(filters: List<FilterGroup.FilterOption>) {
        adapter?.updateFilters(filters)
    }

    fun selectFilter(name: String) {
        adapter?.selectFilter(name)
    }
}
