/*
 * Wraps a horizontally scrolling list that displays offer icons. The adapter is supplied later
 * through setAdapter, and setOffersIcons forwards each icon list to it.
 */
package ru.sylalio.lanmenix.checkout.view.checkout_offers.brief

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import privivan.PriviVanViewData
import app.databinding.ListContainerBinding
import app.checkout.offers.CheckoutOffersAdapter
import ru.sylalio.lanmenix.core.view.LinearLayoutManager

class CheckoutOffersRightView
constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ListContainerBinding = ListContainerBinding.inflate(LayoutInflater.from(context), this, true)
    private var adapter: CheckoutOffersAdapter? = null

    init {
        binding.list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
    }

    fun setAdapter(adapter: CheckoutOffersAdapter) {
        this.adapter = adapter
        binding.list.adapter = adapter
    }

    fun setOffersIcons(icons: List<PriviVanViewData>) {
        // While no adapter has been set the list is dropped, not kept for later.
        adapter?.setOffers(icons)
    }
}
