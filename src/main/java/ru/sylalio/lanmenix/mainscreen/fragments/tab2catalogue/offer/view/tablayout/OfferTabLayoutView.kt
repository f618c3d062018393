/*
 * A horizontal strip of tabs, inflated into this LinearLayout, that is wired to two view models:
 * an OfferVariantsViewModel supplies the tab titles, and tab taps are reported to an
 * OfferViewModel. Both setters look up a lifecycle owner for this view and give it to the binding.
 * When the lookup returns null, neither the listener nor the title collection is set up.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.view.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.tabs.TabLayout
import databinding.OfferTabLayoutBinding
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.OfferViewModel
import viewutils.ViewLifecycleUtils
import variantsviewmodel.OfferVariantsViewModel

class OfferTabLayoutView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
): LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * Passing this view as parent with attachToRoot true puts the inflated layout inside this
     * LinearLayout as its child.
     */
    private val binding = OfferTabLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    // Forwards tab selection and reselection to the offer view model
    fun setOfferViewModel(viewModel: OfferViewModel) {
        val lifecycleOwner = ViewLifecycleUtils.findLifecycleOwner(this)
        binding.setLifecycleOwner(lifecycleOwner)
        // Each call adds another listener, so calling this twice makes every tap reach the view
        // model twice.
        if (lifecycleOwner != null) {
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    viewModel.onTabSelected(tab)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                // A tap on the tab that is already selected gives the view model the same call as
                // a new selection, so it cannot tell the two apart.
                override fun onTabReselected(tab: TabLayout.Tab) {
                    viewModel.onTabSelected(tab)
                }
            })
        }
    }

    fun setViewModel(viewModel: OfferVariantsViewModel) {
        val lifecycleOwner = ViewLifecycleUtils.findLifecycleOwner(this)
        binding.setLifecycleOwner(lifecycleOwner)

        if (lifecycleOwner != null) {
            lifecycleOwner.lifecycleScope.launch {
                // Collection runs from creation until the owner is destroyed, so going to the
                // background and back does not rebuild the tabs and reset the selection.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Every list that is emitted replaces the whole strip. For example, ["A","B"]
                    // followed by ["A","B","C"] leaves three tabs, not five. An empty list leaves
                    // no tabs.
                    viewModel.tabTitles.collect { list ->
                        binding.tabLayout.removeAllTabs()
                        // TabLayout selects the first tab added to an empty strip. If
                        // setOfferViewModel has already run, each rebuild therefore reports the
                        // first tab as selected.
                        list.forEach { title ->
                            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(title))
                        }
                    }
                }
            }
        }
    }
}
