/*
 * Shows a checkout summary row for offers, with a horizontal list of offer icons placed in the
 * content slot that CheckoutBriefView supplies. Each bindState call sorts the icons, sets the
 * subtitle colour from the enabled flag and rewrites the subtitle as an item count. setImageLoader
 * must run before the first bind, because icons sent before an adapter exists are discarded.
 */
package ru.sylalio.lanmenix.checkout.view.checkout_offers.brief

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.content.ContextCompat
import privivan.PriviVanViewData
import app.image.ImageLoader2
import checkout.offers.ui.CheckoutOffersViewState
import checkout.offers.ui.ItemCount
import app.checkout.offers.CheckoutOffersAdapter
import app.checkout.offers.CheckoutOffersBriefViewState
import app.resources2.AppStyles
import app.resources2.ColorRes
import app.resources2.PluralsRes
import app.resources2.StringRes
import ru.sylalio.lanmenix.checkout.view.common.CheckoutBriefView
import ui.applyStyle

class CheckoutOffersBriefView
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : CheckoutBriefView<CheckoutOffersBriefViewState, CheckoutOffersViewState>(context, attributeSet, defStyleAttr) {
    private val offersView = CheckoutOffersRightView(context, attributeSet, defStyleAttr)

    init {
        setContent(offersView)
        binding.subtitle.applyStyle(AppStyles.boldStyle)
    }

    // Touches are not passed to the offer icons; the whole view handles the click.
    override fun onInterceptTouchEvent(ev: MotionEvent?) = true

    override fun bindState(state: CheckoutOffersBriefViewState) {
        // sortedWith is a stable sort, so icons with equal isAvailable keep their incoming order.
        offersView.setOffersIcons(state.offers.sortedWith(OffersIconComparator()))
        updateTextColor(state.enabled)
        setCount(state.count)
    }

    private fun updateTextColor(enabled: Boolean) {
        val textColorId = if (enabled) ColorRes.enabledText else ColorRes.disabledText
        binding.subtitle.setTextColor(ContextCompat.getColor(context, textColorId))
    }

    private fun setCount(count: ItemCount) {
        // For allCount 3 and availableCount 3 the plural form is used with 3; for 2 of 3 the
        // available-of-total string gets 2 and 3, in that order.
        subtitle = if (count.allCount == count.availableCount) {
            context.resources.getQuantityString(PluralsRes.itemCount, count.allCount, count.allCount)
        } else {
            context.getString(StringRes.availableOfTotal, count.availableCount, count.allCount)
        }
    }

    fun setImageLoader(imageLoader: ImageLoader2) {
        // Each call installs a new adapter, and the old adapter's offers do not carry over to it.
        offersView.setAdapter(CheckoutOffersAdapter(imageLoader))
    }

    private class OffersIconComparator : Comparator<PriviVanViewData> {
        override fun compare(first: PriviVanViewData, second: PriviVanViewData): Int {
            // The order is ascending by isAvailable; if it is a Boolean, false comes before true,
            // so unavailable offers are listed first.
            return compareValues(first.isAvailable, second.isAvailable)
        }
    }
}
