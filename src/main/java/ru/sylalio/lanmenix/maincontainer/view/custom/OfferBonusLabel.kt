/*
 * Shows a bonus badge whose text is a plural bonus count, hidden unless the count is above
 * minBonuses.
 */
package ru.sylalio.lanmenix.maincontainer.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import maincontainer.R
import ru.sylalio.lanmenix.designsystem.LanmenixTransparentTextView
import uikit.R as UiKitR

class OfferBonusLabel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
): FrameLayout(context, attributeSet, defStyleAttr) {

    private val bonusTV get() = findViewById<LanmenixTransparentTextView>(R.id.bonusTV)

    /**
     * Only setBonuses reads this, so set it before that call; with the default 0, a count of 0
     * hides the label and 1 shows it.
     */
    var minBonuses = 0

    init {
        View.inflate(context, R.layout.view_offer_bonus_label, this)
        setBackgroundResource(UiKitR.drawable.img_bonus_bg)
    }

    fun setBonuses(bonuses: Int) {
        isVisible = bonuses > minBonuses
        bonusTV.text = context.resources.getQuantityString(UiKitR.plurals.bonus_count, bonuses, bonuses)
    }
}
