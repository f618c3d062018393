/*
 * Shows offer variants in a vertical RecyclerView by filling the given adapter from the view
 * model's variants flow. bindViewModel sets the layout manager, then collects the flow in the
 * scope of the lifecycle owner found for this view. Each state passes the offer's variant subgroup
 * and its variants to the adapter.
 */
package ru.sylalio.lanmenix.offer.view.variants

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import em0.OfferVariantsBlockAdapter
import it0.findLifecycleOwner
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import ll0.OfferVariantsBinding

class OfferVariantsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {


    private val binding = OfferVariantsBinding
            .inflate(LayoutInflater.from(context), this, true)

    fun bindViewModel(
        viewModel: OfferVariantsViewModel,
        offerVariantsBlockAdapter: OfferVariantsBlockAdapter
    ) {
        // With no owner, the layout manager is still set, but no data arrives.
        val lifecycleOwner = findLifecycleOwner()
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        lifecycleOwner?.lifecycleScope?.apply {
            // The coroutine is suspended whenever the lifecycle drops below RESUMED and resumes
            // when the lifecycle returns to RESUMED.
            launchWhenResumed {
                viewModel.variants().onEach { state ->
                    offerVariantsBlockAdapter.submit(
                        state.offer.group.offerVariantSubGroup,
                        state.variants
                    )
                    // The adapter is attached only after its first data, so the list stays empty
                    // until the flow emits.
                    binding.recyclerView.adapter = offerVariantsBlockAdapter
                }.collect()
            }
        }
    }
}
