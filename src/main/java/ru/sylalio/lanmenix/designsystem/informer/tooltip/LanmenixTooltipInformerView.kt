package ru.sylalio.lanmenix.designsystem.informer.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import databinding.TooltipInformerBinding
import ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton

open class LanmenixTooltipInformerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LanmenixAbstractTooltipInformerView(context, attrs, defStyleAttr) {
    /**
     * Protected so that subclasses can reach other views in the inflated layout.
     */
    protected val binding: TooltipInformerBinding =
        TooltipInformerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Swapping in another view only redirects the property, and the inflated one stays attached.
     */
    override var iconImageView: ImageView? = binding.imageView
    override var titleTextView: TextView? = binding.titleInformerTextView
    override var subtitleTextView: TextView? = binding.subtitleInformerTextView
    override val tooltip: LanmenixRadioButton = binding.informerRadioBtn

    init {
        // All views are assigned before readStyledAttributes, so applying the attributes finds
        // them set.
        readStyledAttributes(attrs)
    }
}
