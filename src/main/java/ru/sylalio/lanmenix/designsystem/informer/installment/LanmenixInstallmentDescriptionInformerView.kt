/*
 * Inflates an informer layout and hands its icon, title and subtitle views to BaseInformerView
 * through the overridden properties. It then applies the XML attributes and sets the icon's bottom
 * constraint from the subtitle's visibility at that moment.
 */
package ru.sylalio.lanmenix.designsystem.informer.installment

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ku.LanmenixInstallmentDescriptionInformerViewBinding
import ru.sylalio.lanmenix.designsystem.informer.base.BaseInformerView

class LanmenixInstallmentDescriptionInformerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseInformerView(context, attrs, defStyleAttr) {

    private val binding = LanmenixInstallmentDescriptionInformerViewBinding
        .inflate(LayoutInflater.from(context), this, true)

    override var iconImageView: ImageView =
        binding.icon

    override var titleTextView: TextView =
        binding.textViewTitle

    override var subtitleTextView: TextView =
        binding.textViewSubtitle

    init {
        // Runs before the constraint step, so the visibility check below sees whatever the
        // attributes left on the subtitle.
        applyAttributes(attrs)

        (iconImageView.layoutParams as ConstraintLayout.LayoutParams).also { layoutParams ->
            layoutParams.bottomToBottom = if (subtitleTextView.visibility != View.VISIBLE) {
                ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                ConstraintLayout.LayoutParams.UNSET
            }
            // Reassigning the params makes the view apply the changed constraint.
            iconImageView.layoutParams = layoutParams
        }

    }
}
