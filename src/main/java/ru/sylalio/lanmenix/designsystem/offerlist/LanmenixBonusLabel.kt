/*
 * A bordered label that shows a plural bonus count and hides itself when the count is small.
 */
package ru.sylalio.lanmenix.designsystem.offerlist

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.PluralsRes
import app.resources2.ViewIds
import app.ui.DimensionUtils

class LanmenixBonusLabel @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributeSet, defStyleAttr) {

    init {
        inflate(context, LayoutIds.bonusLabel, this)

        setBackgroundResource(
            DrawableIds.bonusLabelBackground
        )
        val px = DimensionUtils.dpToPx(1f)
        setPadding(px, px, px, px)
    }

    /**
     * The text view is looked up on each call rather than kept in a field.
     */
    private fun getBonusTV() = findViewById<TextView>(ViewIds.bonusText)

    fun setBonuses(bonuses: Int) {
        // The label is hidden below 20. With 15 it is gone, yet its text is still set to the
        // plural for 15, so making it visible later shows that count.
        isVisible = bonuses >= 20

        getBonusTV().text = resources.getQuantityString(PluralsRes.bonusCount, bonuses, bonuses)
    }

    companion object
}
