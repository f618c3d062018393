package ru.sylalio.lanmenix.designsystem.informer.switcher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import databinding.SwitcherInformerBinding
import ru.sylalio.lanmenix.designsystem.switcher.LanmenixSwitcher

/**
 * Информер со свитчером. Внутри содержит иконку, заголовок, опциональный сабтайтл,
 * а также свитчер.
 */
open class LanmenixSwitcherInformerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LanmenixAbstractSwitcherInformerView(context, attrs, defStyleAttr) {
    /**
     * Inflation attaches the layout to this view, so the bound views exist before the init block
     * runs.
     */
    private var binding: SwitcherInformerBinding =
        SwitcherInformerBinding.inflate(LayoutInflater.from(context), this, true)

    private var iconImageView: ImageView? = null
    private var titleTextView: TextView? = null
    private var subtitleTextView: TextView? = null
    private val switcher: LanmenixSwitcher

    init {
        iconImageView = binding.imageView
        titleTextView = binding.titleInformerTextView
        subtitleTextView = binding.subtitleInformerTextView
        switcher = binding.informerSwitcher

        // Runs after switcher and the text views are assigned, since applying the attributes may
        // touch them.
        initSwitcherAttrs(attrs)
    }

    override fun getIconImageView(): ImageView? = iconImageView

    override fun getSubtitleTextView(): TextView? = subtitleTextView

    override fun getSwitcher(): LanmenixSwitcher = switcher

    override fun getTitleTextView(): TextView? = titleTextView

    /**
     * Replacing a view here changes only what the getter returns, while the inflated view stays in
     * the layout.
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
