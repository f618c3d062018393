/*
 * A vertical RecyclerView that shows the sub-groups of the offer's variants. Whenever
 * variantsState emits a state, the given adapter is filled with the offer's sub-group and the
 * selected variant. Collection runs in the lifecycle owner's scope only while that owner is
 * resumed.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.view.variants

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import databinding.OfferVariantsBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import viewutils.ViewLifecycleUtils
import variantsviewmodel.OfferVariantsViewModel
import variantsadapter.OfferVariantsBlockAdapter

class OfferVariantsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
): LinearLayout(context, attributeSet, defStyleAttr) {

    private val binding = OfferVariantsBinding.inflate(LayoutInflater.from(context), this, true)

    fun setViewModel(
        viewModel: OfferVariantsViewModel,
        offerVariantsBlockAdapter: OfferVariantsBlockAdapter
    ) {
        val lifecycleOwner = ViewLifecycleUtils.findLifecycleOwner(this)
        binding.setLifecycleOwner(lifecycleOwner)
        // The layout manager is set before the owner check, so the list is vertical even when no
        // owner is found.
        binding.recyclerView.layoutManager = LinearLayoutManager(context)

        if (lifecycleOwner != null) {
            // Collection pauses while the owner is below RESUMED and resumes when it returns. It
            // ends when the owner's scope is cancelled.
            lifecycleOwner.lifecycleScope.launchWhenResumed {
                viewModel.variantsState.onEach { state ->
                    offerVariantsBlockAdapter.setVariants(
                        state.offer.group.offerVariantSubGroup,
                        state.selectedVariant
                    )
                    // The adapter is attached only after the first state has filled it. Until then
                    // the list has no adapter and shows nothing.
                    binding.recyclerView.adapter = offerVariantsBlockAdapter
                }.collect()
            }
        }
    }
}
