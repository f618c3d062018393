/*
 * Shows a bonus count as a plural string in a label with a background, and hides the label unless
 * the count exceeds minBonuses; its constructor needs a non-null AttributeSet.
 */
package ru.sylalio.lanmenix.mainscreen.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import design.DrawableRes
import design.PluralRes
import ru.sylalio.lanmenix.designsystem.LanmenixTransparentTextView
import screen.R

class OfferBonusLabel @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0) :
    FrameLayout(context, attributeSet, defStyleAttr) {

    init {
        inflate(context, R.layout.view_offer_bonus_label, this)
        setBackgroundResource(DrawableRes.bonus_label_background)
    }

    var minBonuses: Int = 0

    private val bonusTV: LanmenixTransparentTextView
        get() = this.findViewById(R.id.bonusTV)

    fun setBonuses(bonuses: Int) {
        // The check is strictly greater, so with the default minBonuses a count of 0 hides the
        // label; a later change to minBonuses takes effect only on the next call.
        this.visibility = if (bonuses > minBonuses) View.VISIBLE else View.GONE
        bonusTV.text = context.resources.getQuantityString(PluralRes.bonuses, bonuses, bonuses)
    }
}
