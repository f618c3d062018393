/*
 * Shows a TabLayout with a fixed background and connects it to two view models. setOfferViewModel
 * reports selected and reselected tabs to the offer model. setViewModel rebuilds the tabs from a
 * flow of labels, collecting it in the scope of the lifecycle owner found for this view. If no
 * lifecycle owner is found, setViewModel does nothing.
 */
package ru.sylalio.lanmenix.offer.view.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import be0.ColorResources
import com.google.android.material.tabs.TabLayout
import dm0.ProductOfferViewModel
import il0.OfferViewModel
import kotlinx.coroutines.launch
import ll0.OfferTabLayoutBinding

class OfferTabLayoutView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    private val binding: OfferTabLayoutBinding =
        OfferTabLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        setBackgroundResource(ColorResources.tabLayoutBackground)
    }

    fun getTabLayout() = binding.navTabLayout

    fun setOfferViewModel(viewModel: OfferViewModel) {
        binding.navTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) = viewModel.selectTab(tab)

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            // Reselection also calls selectTab, so tapping the current tab again repeats the
            // selection instead of being ignored.
            override fun onTabReselected(tab: TabLayout.Tab) {
                viewModel.selectTab(tab)
            }
        })
    }

    fun setViewModel(viewModel: ProductOfferViewModel) {
        val lifecycleOwner = ViewTreeLifecycleOwner.get(this)
        lifecycleOwner?.apply {
            val tabs = viewModel.tabs()

            lifecycleScope.launch {
                // Collection runs from creation until the owner is destroyed, so going to the
                // background and back does not rebuild the tabs and reset the selection.
                lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    tabs.collect { state ->
                        binding.navTabLayout.removeAllTabs()
                        state.forEach {
                            binding.navTabLayout.addTab(binding.navTabLayout.newTab().setText(it))
                        }
                    }
                }
            }
        }
    }
}
