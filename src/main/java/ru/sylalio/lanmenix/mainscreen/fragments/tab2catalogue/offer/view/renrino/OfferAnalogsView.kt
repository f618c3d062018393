/*
 * Shows a product's analog offers as a horizontal list with a title, a count badge and a footer.
 * setAnalogs sets the texts and badge visibility from an AnalogsState, then attaches a layout
 * manager, the adapter and a rounded-corner decoration to the list. bindAnalogs makes the view
 * visible, writes the count and its accessibility text, and passes diff data to the adapter.
 * analogListAdapter is assigned from outside and read at call time, so it must be set before
 * setAnalogs for the list to get an adapter.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.view.renrino

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ew.OfferAnalogsBinding
import iw.AbsoluteCornerSize
import iw.ShapeAppearanceModel
import j00.OfferRepository
import mw.AnalogListAdapter
import ru.sylalio.lanmenix.core.model.nativeclasses.DiffData
import ru.sylalio.lanmenix.core.view.LinearLayoutManager
import ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.ActivityProvider
import w50.DimensionUnits
import xt.R
import xz.ProductEvent

class OfferAnalogsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attributeSet, defStyleAttr) {

    private val binding: OfferAnalogsBinding =
        OfferAnalogsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Built once so removeItemDecoration in setAnalogs can find the same instance added on an
     * earlier call; the 6 dp corner size is converted to pixels.
     */
    private val decorator by lazy {
        ShapeAppearanceModel(AbsoluteCornerSize(DimensionUnits.dpToPx(6f)))
    }

    /**
     * When null, setAnalogs attaches no adapter and bindAnalogs skips the list update.
     */
    var analogListAdapter: AnalogListAdapter? = null
    val renrinoRv: RecyclerView = binding.renrinoRv

    fun bindAnalogs(
        event: ProductEvent.Analogs,
        productListViewModel: OfferRepository
    ) {
        visibility = VISIBLE

        // The count comes from the repository, not from the adapter's contents.
        val analogsSize = productListViewModel.countAnalogs(event.analogs)
        // Counts above 20 show the more_30 string instead of the number: 25 shows that string, 20
        // shows "20".
        binding.renrinoCountTv.text = if (analogsSize > 20) context?.getString(R.string.more_30) else analogsSize.toString()
        // The content description always reads the real count, even when the badge shows the
        // capped text.
        binding.renrinoCountRoot.contentDescription = "${context?.getString(R.string.analogs_header_with_contentDescription)} $analogsSize"

        // A failed or missing result leaves the adapter's current items as they are.
        val diffData: DiffData? = event.diffDataResult.getOrNull()
        if (diffData != null) {
            analogListAdapter?.submitDiffData(diffData)
        }
    }

    fun setAnalogs(state: AnalogsState) {
        // The order of checks sets priority: isNotDrug wins over the stock flag, which wins over
        // the bottom-sheet flag, so a bottom-sheet state with an out-of-stock main offer gets the
        // analogs_in_stock title.
        binding.renrinoTitleTv.text = when {
            state.isNotDrug -> context.getString(R.string.analogs_header_not_drugs)
            state.isMainOfferInOutStock -> context.getString(R.string.analogs_in_stock)
            state.isBottomSheet -> context.getString(R.string.analogs_header_sort)
            else -> context.getString(R.string.analogs_header)
        }

        binding.renrinoCountTv.isVisible = !state.isBottomSheet

        binding.renrinoFooter.renrinoFooterTv.text = when {
            state.isMainOfferInOutStock -> context.getString(R.string.analogs_title_2)
            else -> context.getString(R.string.analogs_title)
        }

        with(renrinoRv) {
            // A new horizontal, non-reversed layout manager is set on each call, built from the
            // activity given by ActivityProvider rather than this view's context.
            layoutManager = LinearLayoutManager(
                ActivityProvider().getActivity(),
                RecyclerView.HORIZONTAL,
                false,
                flexibleItemSizing = true
            )
            adapter = analogListAdapter
            // Remove the previous decoration, then add a new one,
            // without clearing the parent list of decorations
            removeItemDecoration(decorator)
            addItemDecoration(decorator)
        }
    }

    /**
     * With all defaults false the title is analogs_header, the footer analogs_title, and the count
     * badge is shown.
     */
    data class AnalogsState(
        val isBottomSheet: Boolean = false,
        val isMainOfferInOutStock: Boolean = false,
        val isNotDrug: Boolean = false
    )
}
