/*
 * Switcher informer that inflates its layout attached to itself and exposes the icon, title,
 * subtitle and switcher from the binding to the switcher-informer base. Property initializers run
 * in declaration order before the init block, so applyAttributes sees every view already assigned.
 */
package ru.sylalio.lanmenix.designsystem.informer.switcher

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import bindings.SwitcherInformerBinding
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
    private var binding: SwitcherInformerBinding =
        SwitcherInformerBinding.inflate(LayoutInflater.from(context), this, true)

    override var iconImageView: ImageView? = binding.imageView
    override var titleTextView: TextView? = binding.titleInformerTextView
    override var subtitleTextView: TextView? = binding.subtitleInformerTextView
    /**
     * Declared as val, unlike the other views, so the switcher cannot be reassigned after
     * construction.
     */
    override val switcher: LanmenixSwitcher = binding.informerSwitcher

    init {
        applyAttributes(attrs)
    }
}
