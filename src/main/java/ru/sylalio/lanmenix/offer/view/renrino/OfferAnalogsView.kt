/*
 * Shows a titled horizontal list of analog products with a count label and an action button. The
 * adapter comes from outside through `setAnalogListAdapter` and is only attached to the
 * RecyclerView when `setAnalogs` runs, so it must be set before that call. `updateFromEvent`
 * reveals the view, updates the count text and accessibility description, and diffs loaded items
 * into the adapter.
 */
package ru.sylalio.lanmenix.offer.view.renrino

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import extensions.DensityExtensions
import itemdecoration.SpaceItemDecoration
import itemdecoration.SpacingConfig
import offerbinding.ViewOfferAnalogsBinding
import offerui.OfferFragment
import productadapter.ProductListAdapter
import productmodel.ProductListEvent
import productviewmodel.ProductListViewModel
import resources.R
import ru.sylalio.lanmenix.core.view.LinearLayoutManager

class OfferAnalogsView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {

    private val binding = ViewOfferAnalogsBinding.inflate(LayoutInflater.from(context), this, true)
    private var analogListAdapter: ProductListAdapter? = null

    /**
     * One lazily created decoration instance lets `setAnalogs` remove and re-add it without
     * stacking spacing on repeated calls.
     */
    private val decorator by lazy { createDecorator() }

    val renrinoRv: RecyclerView = binding.renrinoRv

    fun getAnalogListAdapter(): ProductListAdapter? = analogListAdapter

    fun setAnalogListAdapter(analogListAdapter: ProductListAdapter?) {
        this.analogListAdapter = analogListAdapter
    }

    fun updateFromEvent(event: ProductListEvent.RenrinoLoaded, productListViewModel: ProductListViewModel) {
        visibility = VISIBLE
        val items = productListViewModel.getRenrinoCount(event.productId)
        binding.renrinoCountTv.text =
            if (items > 20) context?.getString(R.string.renrino_count_overflow) else items.toString()
        binding.renrinoHeader.contentDescription =
            context?.getString(R.string.renrino_count_description) + " " + items
        // A failed result or a null adapter leaves the list unchanged.
        event.result.getOrNull()?.let {
            analogListAdapter?.applyDiff(it)
        }
    }

    fun setAnalogs(state: AnalogsState) {
        with(binding) {
            // Checked in order: `isNotDrug` wins over out-of-stock, which wins over the
            // bottom-sheet title.
            renrinoTitleTv.text = when {
                state.isNotDrug -> context.getString(R.string.similar_products_title)
                state.isMainOfferInOutStock -> context.getString(R.string.renrino_out_of_stock_title)
                state.isBottomSheet -> context.getString(R.string.renrino_bottom_sheet_title)
                else -> context.getString(R.string.renrino_title)
            }
            // The count label is hidden in the bottom-sheet state.
            renrinoCountTv.visibility = if (!state.isBottomSheet) VISIBLE else GONE
            renrinoActionLayout.actionButton.text =
                if (state.isMainOfferInOutStock) context.getString(R.string.renrino_out_of_stock_button)
                else context.getString(R.string.renrino_button)
        }
        with(renrinoRv) {
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false,
                true
            )
            adapter = analogListAdapter
            removeItemDecoration(decorator)
            addItemDecoration(decorator)
        }
    }

    data class AnalogsState(
        val isBottomSheet: Boolean = false,
        val isMainOfferInOutStock: Boolean = false,
        val isNotDrug: Boolean = false,
    )

    companion object {
        private fun createDecorator(): SpaceItemDecoration {
            // Uses 6dp spacing between items, converted to pixels.
            return SpaceItemDecoration(SpacingConfig(DensityExtensions.dpToPx(6f)))
        }
    }
}
