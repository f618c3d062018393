/*
 * Switcher card for contactless delivery: it inflates its own layout, hands the icon, texts and
 * switcher to the parent informer view, and renders a ContactlessState through setViewState.
 * Tapping the icon opens a tooltip popup to the left of the icon. Because setEnabled also dims the
 * switcher, the Enabled and Disabled branches of setViewState change both the enabled flag and the
 * switcher's opacity.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.binding3.SwitcherCardBinding
import app.ui.getAppString
import app.ui.isTalkBackEnabled
import app.ui.setTintColorRes
import iconstate.IconDisabledMode
import app.resources2.ColorRes
import app.resources2.DrawableIds
import app.resources2.StringRes
import ru.sylalio.lanmenix.designsystem.informer.switcher.LanmenixAbstractSwitcherInformerView
import ru.sylalio.lanmenix.designsystem.informer.switcher.SwitcherInformerData
import ru.sylalio.lanmenix.designsystem.switcher.LanmenixSwitcher
import swipe.SwipeSide
import swipe.TextTooltipPopup

class ContactlessDeliveryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
) : LanmenixAbstractSwitcherInformerView(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the card's views become children of this view; it must
     * stay declared before the overrides below, which read it during initialization.
     */
    private var binding: SwitcherCardBinding =
        SwitcherCardBinding.inflate(LayoutInflater.from(context), this, true)

    override var iconImageView: ImageView? = binding.icon
    override var titleTextView: TextView? = binding.titleText
    override var subtitleTextView: TextView? = binding.subtitleText
    override val switcher: LanmenixSwitcher = binding.switcher
    override var iconDisabledMode: IconDisabledMode = IconDisabledMode.Drawable(DrawableIds.contactlessIcon)

    companion object {}

    init {
        // Runs after the property initializers above, so binding and the overridden views already
        // exist when attributes and the icon are applied.
        applyAttributes(attrs)
        setupIcon()
    }

    private fun setupIcon() {
        iconImageView?.setTintColorRes(ColorRes.iconTint)
        enabledIcon = ContextCompat.getDrawable(context, DrawableIds.contactlessIcon)
        iconImageView?.setOnClickListener { showTooltip() }
    }

    private fun showTooltip() {
        iconImageView?.let {
            val description = getAppString(StringRes.contactlessTooltip)

            val popup = TextTooltipPopup.Builder(context, it, description, SwipeSide.LEFT).build()

            // Null when the view has no lifecycle owner in its tree, in which case the plain show
            // is used.
            val scope = findViewTreeLifecycleOwner()?.lifecycleScope

            // The self-dismissing variant needs TalkBack on and a lifecycle scope to run in
            if (context.isTalkBackEnabled() && (scope != null)) {
                popup.showAutoDismiss(scope)
            } else {
                popup.show()
            }
        }
    }

    fun setViewState(viewState: ContactlessState) {
        when (viewState) {
            is ContactlessState.Enabled -> {
                visibility = VISIBLE
                isEnabled = true
                // Only Enabled carries a checked value; Disabled always forces the switch off.
                setChecked(viewState.checked)
                setData(SwitcherInformerData(
                    title = context.getString(StringRes.contactlessTitle),
                    subtitle = "",
                ))
            }
            ContactlessState.Disabled -> {
                visibility = VISIBLE

                isEnabled = false
                setChecked(false)
                setData(SwitcherInformerData(
                    title = context.getString(StringRes.contactlessTitle),
                    subtitle = context.getString(StringRes.contactlessUnavailable),
                ))
            }
            // Hidden only collapses the view, leaving the enabled flag, checked state and texts
            // from the previous state unchanged.
            ContactlessState.Hidden -> visibility = GONE
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Dim the switcher while the view is disabled
        switcher.alpha = if (enabled) 1f else 0.5f
    }
}
