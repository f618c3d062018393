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

    private var iconImageView: ImageView? = null
    private var titleTextView: TextView? = null
    private var subtitleTextView: TextView? = null
    private val tooltipRadioButton: LanmenixRadioButton

    init {
        iconImageView = binding.imageView
        titleTextView = binding.titleInformerTextView
        subtitleTextView = binding.subtitleInformerTextView
        // All views are assigned before initializeAttrs, so applying the attributes finds them
        // set.
        tooltipRadioButton = binding.informerRadioBtn

        initializeAttrs(attrs)
    }

    override fun getIconImageView(): ImageView? = iconImageView

    override fun getSubtitleTextView(): TextView? = subtitleTextView

    override fun getTitleTextView(): TextView? = titleTextView

    override fun getTooltip(): LanmenixRadioButton = tooltipRadioButton

    /**
     * Swapping in another view only redirects the getter, and the inflated one stays attached.
     */
    override fun setIconImageView(imageView: ImageView?) {
        iconImageView = imageView
    }

    override fun setSubtitleTextView(textView: TextView?) {
        subtitleTextView = textView
    }

    override fun setTitleTextView(textView: TextView?) {
        titleTextView = textView
    }
}
