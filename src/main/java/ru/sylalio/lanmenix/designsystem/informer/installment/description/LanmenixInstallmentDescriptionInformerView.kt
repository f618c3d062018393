/*
 * An installment informer built on LanmenixAbstractInformerView. It inflates its own layout and
 * passes the base class its icon, title and subtitle views through the overridden properties, then
 * lets the base read the XML attributes. bindData wraps plain strings into LanmenixInformerData
 * for setData and sets enabledIcon from a drawable resource.
 */
package ru.sylalio.lanmenix.designsystem.informer.installment.description

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import af0.InstallmentDescriptionBinding
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixAbstractInformerView
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixInformerData
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixInformerSubtitle

class LanmenixInstallmentDescriptionInformerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LanmenixAbstractInformerView(context, attrs, defStyleAttr) {

    private val binding = InstallmentDescriptionBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These overrides receive their values only after the base class constructor has run, so the
     * base sees null for them during its own construction. readStyledAttributes in init runs after
     * they are set.
     */
    override var iconImageView: ImageView? = binding.icon
        set(value) { field = value }

    override var titleTextView: TextView? = binding.title
        set(value) { field = value }

    override var subtitleTextView: TextView? = binding.subtitle
        set(value) { field = value }

    init {
        readStyledAttributes(attrs)
        // Pin the icon to the parent only when there is no visible subtitle
        iconImageView?.let { icon ->
            val lp = icon.layoutParams as ConstraintLayout.LayoutParams
            // The constraint is decided once here, from the state after readStyledAttributes.
            // bindData does not recompute it.
            lp.bottomToBottom = if (subtitleTextView?.isVisible == true) {
                ConstraintLayout.LayoutParams.UNSET
            } else {
                ConstraintLayout.LayoutParams.PARENT_ID
            }
            // Reassigning layoutParams requests a new layout pass with the changed constraint.
            icon.layoutParams = lp
        }
    }

    fun bindData(title: String, subtitle: String, iconRes: Int) {
        setData(
            LanmenixInformerData(
                title = title,
                subtitle = LanmenixInformerSubtitle.SubtitleText(subtitle),
            )
        )
        // ContextCompat.getDrawable throws Resources.NotFoundException for an id that does not
        // name a drawable.
        enabledIcon = ContextCompat.getDrawable(context, iconRes)
    }
}
