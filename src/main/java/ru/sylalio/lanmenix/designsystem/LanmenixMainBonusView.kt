/*
 * Shows a bonus count with an icon and a background chosen by bonus type. setBonus writes the
 * count, or an unavailable text when the count is null, then styles the root. The SB type gets a
 * diagonal gradient with custom corners and is always shown. The LANMENIX type uses drawable
 * resources and is hidden when the count is null.
 */
package ru.sylalio.lanmenix.designsystem

import databinding.EaptekaMainBonusBinding
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.bonus.BonusType
import app.resources2.DrawableIds as DrawableResources
import app.resources2.LayoutIds as LayoutResources
import app.resources2.StringRes as StringResources
import app.ui.getAppString as getString
import app.ui.DimensionUtils.dpToPxFloat as dp

class LanmenixMainBonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: EaptekaMainBonusBinding =
        EaptekaMainBonusBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Inflates a second layout into this view on top of the binding inflated above, so both become
     * children.
     */
    init {
        inflate(context, LayoutResources.mainBonusContent, this)
    }

    fun setBonus(type: BonusType, bonusCount: Int?) {
        // A null count becomes the unavailable string. The text is set for both types before the
        // type-specific styling.
        val string = bonusCount?.toString() ?: getString(StringResources.bonusCountUnavailable)
        binding.textViewBonusCount.text = string
        when (type) {
            BonusType.SB -> {
                // Five stops run from top-left to bottom-right. The middle three share one color,
                // so that color covers most of the span.
                val gradientColors = intArrayOf(
                    Color.parseColor("#FAED05"),
                    Color.parseColor("#0C9C0C"),
                    Color.parseColor("#0C9C0C"),
                    Color.parseColor("#0C9C0C"),
                    Color.parseColor("#129DFA")
                )

                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TL_BR,
                    gradientColors
                )

                // Radii come in x,y pairs per corner and are converted from dp. The 0f pair keeps
                // the bottom-left corner square.
                val cornerRadii = floatArrayOf(
                    dp(12f), dp(12f), //top-left
                    dp(16f), dp(16f), //top-right
                    dp(16f), dp(16f), //bottom-right
                    0f, 0f //bottom-left
                )
                gradientDrawable.cornerRadii = cornerRadii

                binding.root.background = gradientDrawable
                binding.root.visibility = View.VISIBLE
                binding.imageViewBonusIcon.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        DrawableResources.sber_bonus_icon
                    )
                )
            }
            BonusType.LANMENIX -> {
                // Only this type hides the view on a null count. SB still shows it with the
                // "unavailable" text.
                binding.root.visibility = if (bonusCount == null) GONE else View.VISIBLE
                binding.root.background = ContextCompat.getDrawable(context, DrawableResources.lanmenix_background)
                binding.imageViewBonusIcon.setImageDrawable(ContextCompat.getDrawable(context, DrawableResources.lanmenix_bonus_icon))
            }
        }
    }
}
