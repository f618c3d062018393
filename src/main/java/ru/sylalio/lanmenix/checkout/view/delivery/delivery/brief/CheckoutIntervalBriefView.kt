/*
 * Brief checkout row that renders a DeliverySlot: a hidden slot collapses the view, an unchosen
 * slot shows only a prompt title, and any other slot shows a fixed title with the interval
 * described as its subtitle.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery.brief

import android.content.Context
import android.util.AttributeSet
import app.resources2.StringRes
import ru.sylalio.lanmenix.checkout.view.common.CheckoutBriefView
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliverySlot
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.describeInterval

class CheckoutIntervalBriefView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet, defStyle: Int = 0
) : CheckoutBriefView<DeliverySlot, Any>(context, attributeSet, defStyle) {

    override fun bindState(state: DeliverySlot) {
        when (state) {
            DeliverySlot.HiddenSlot -> visibility = GONE
            is DeliverySlot.NotChosenSlot -> {
                // The appearance flag is true only in this branch; the subtitle is cleared so an
                // interval from an earlier bind does not linger.
                setTextAppearance(true)
                subtitle = ""
                title = context.getString(StringRes.intervalNotChosenTitle)
                visibility = VISIBLE
            }
            else -> {
                setTextAppearance(false)
                title = context.getString(StringRes.intervalTitle)
                subtitle = describeInterval(state, context)
                visibility = VISIBLE
            }
        }
    }
}
