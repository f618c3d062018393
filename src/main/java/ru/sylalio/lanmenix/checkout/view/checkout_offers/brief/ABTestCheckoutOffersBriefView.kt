/*
 * Shows a checkout card with a row of offer icons and a subtitle that counts offers, built on
 * BaseCheckoutView. bind puts position-sorted offers into the icon row, picks text colors from the
 * enabled flag and writes the count text. The icon row gets its adapter only through
 * setImageLoader, and init adds the row as content.
 */
package ru.sylalio.lanmenix.checkout.view.checkout_offers.brief

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import domain.CatalogueRepository
import domain.OffersCount
import extensions.applyTextAppearance
import imageloading.ImageLoader
import offersui.OffersBriefState
import offersui.OffersIconsAdapter
import offersui.OffersIconsView
import resources.R
import ru.sylalio.lanmenix.checkout.view.common.BaseCheckoutView

class ABTestCheckoutOffersBriefView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : BaseCheckoutView<OffersBriefState, CatalogueRepository>(context, attributeSet, defStyleAttr) {

    /**
     * The icon row is built with this view's attributes and style.
     */
    private val offersList = OffersIconsView(context, attributeSet, defStyleAttr)
    private fun updateTextColors(isLightBackground: Boolean) {
        // A light background gives a dark subtitle and a label-colored title; otherwise both are
        // white.
        val textLightColor = if(isLightBackground) R.color.colorPrimaryDark else R.color.colorWhite
        val titleTextColor = if(isLightBackground) R.color.colorLabelText else R.color.colorWhite
        binding.textViewTitle.setTextColor(ContextCompat.getColor(context, titleTextColor))
        binding.textViewSubtitle.setTextColor(ContextCompat.getColor(context, textLightColor))
    }

    private fun setCount(count: OffersCount) {
        val text: String
        val imagesCount = count.total
        val remainder = count.available
        // When all offers are available, such as 3 of 3, the plural form for 3 is used; otherwise,
        // such as 2 of 3, the of-total string gets 2 and then 3.
        text = if (remainder == imagesCount) {
            context.resources.getQuantityString(R.plurals.checkout_offers_count, imagesCount, imagesCount)
        } else {
            context.getString(R.string.checkout_offers_count_of_total, remainder, imagesCount)
        }

        setSubtitle(text)
    }

    override fun bind(state: OffersBriefState) {
        offersList.setOffersIcons(state.offers.sortedBy { it.position })
        // The enabled flag decides the light-background palette.
        updateTextColors(state.isEnabled)
        setCount(state.count)
    }

    // The brief view handles touches itself, so children never receive them
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    fun setImageLoader(imageLoader: ImageLoader) {
        // Each call replaces the row's adapter with a new one.
        offersList.setAdapter(OffersIconsAdapter(imageLoader))
    }

    init {
        addContent(offersList)
        binding.textViewSubtitle.applyTextAppearance(R.style.CheckoutOffersSubtitle)
    }
}
