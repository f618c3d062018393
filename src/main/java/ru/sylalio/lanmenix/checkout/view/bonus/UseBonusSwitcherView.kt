/*
 * Renders the checkout bonus switcher from a BonusState stream and sends user toggles back to
 * UseBonusViewModel. setViewModel connects both directions. A lifecycle-bound coroutine feeds each
 * state into renderViewState, and the checked-change listener calls setUseBonus. renderViewState
 * maps each state variant to visibility, texts and switcher visibility, and formatBonusText builds
 * the amount line.
 */
package ru.sylalio.lanmenix.checkout.view.bonus

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import bindings.SwitcherInformerBinding as UseBonusSwitcherBinding
import app.resources2.DrawableIds
import iconstate.IconDisabledMode
import logging.Logger
import app.resources2.StringRes
import ru.sylalio.lanmenix.designsystem.informer.switcher.LanmenixAbstractSwitcherInformerView
import ru.sylalio.lanmenix.designsystem.informer.switcher.SwitcherInformerData
import ru.sylalio.lanmenix.designsystem.switcher.LanmenixSwitcher
import ru.sylalio.lanmenix.logger.model.log_type.LogErrorType
import app.ui.findLifecycleOwner

class UseBonusSwitcherView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
) :
    LanmenixAbstractSwitcherInformerView(context, attributeSet, defStyleAttr) {

    /**
     * The layout is inflated with attachToParent true, so its widgets are children of this view
     * before the overridden properties below read them.
     */
    private val binding =
        UseBonusSwitcherBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * These overrides hand the base informer class the title, subtitle, icon and switcher widgets
     * from this layout.
     */
    override var titleTextView: TextView? = binding.titleInformerTextView
    override var subtitleTextView: TextView? = binding.subtitleInformerTextView
    override var iconImageView: ImageView? = binding.imageView
    override val switcher: LanmenixSwitcher = binding.informerSwitcher

    init {
        applyAttributes(attributeSet)

        this.iconDisabledMode = IconDisabledMode.Drawable(DrawableIds.ic_bonus_disabled)
    }

    /**
     * Applies visibility, checked and enabled first and then builds the texts for the variant. Any
     * exception is caught and logged, so one bad state cannot end the collecting coroutine started
     * in setViewModel.
     */
    private fun renderViewState(viewState: BonusState, logger: Logger) {
        try {
            visibility = if (viewState.visible) View.VISIBLE else View.GONE
            setChecked(viewState.checked)
            setEnabled(viewState.enabled)

            // Hidden yields null, so the null check below skips setData and the previously shown
            // texts stay in place.
            val data: SwitcherInformerData? = when (viewState) {
                is BonusState.Hidden -> null
                is BonusState.DisabledState -> {
                    SwitcherInformerData(
                        formatBonusText(viewState.info, canBeUsed = false),
                        viewState.reasonDisable
                    )
                }
                is BonusState.Enabled -> {
                    val title = String.format(
                        context.getString(StringRes.bonus_level_format),
                        viewState.levelName
                    )

                    val subtitle = String.format(
                        context.getString(StringRes.bonus_percent_format),
                        "${viewState.percentOfOrderToPay}%"
                    )

                    // Only the title and ": " are bold, because the span runs from 0 to the length
                    // after that append. With a 6-character title, characters 0 to 8 are bold and
                    // the percent text after them is plain.
                    val result = SpannableStringBuilder().apply {
                        val start = length
                        append(title + ": ")
                        setSpan(StyleSpan(Typeface.BOLD), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        append(subtitle)
                    }

                    SwitcherInformerData(
                        formatBonusText(viewState.info, canBeUsed = true),
                        result
                    )
                }
            }

            if (data != null) {
                setData(data)
            }

            // Only DisabledByPaymentType hides the switcher control; every other state shows it,
            // even while the whole view is GONE.
            val disabledByPayment = viewState is BonusState.DisabledByPaymentType
            if (disabledByPayment) {
                setSwitcherVisible(false)
            } else {
                setSwitcherVisible(true)
            }
            val contentDesc = data?.run { "${title}. ${subtitle}" }
            setContentDescription("${context.getString(StringRes.use_bonus_title)}. $contentDesc")
        } catch (e: Exception) {
            logger.log(LogErrorType.OrderError("Краш на вью ${this} с ${viewState}: ${e.message}"))
        }
    }

    /**
     * Both formats take two arguments. A Points amount is passed twice, while a Range passes its
     * bounds; for example, lower 100 and upper 500 fill the two slots with 100 and 500.
     */
    private fun formatBonusText(value: BonusAmount, canBeUsed: Boolean): String {
        val formatId = if (canBeUsed) StringRes.bonus_can_use_format else StringRes.bonus_cannot_use_format
        return when (value) {
            is BonusAmount.Points -> String.format(
                context.getString(formatId),
                value.amount,
                value.amount
            )
            is BonusAmount.Range -> String.format(
                context.getString(formatId),
                value.lower,
                value.upper
            )
        }
    }

    fun setViewModel(viewModel: UseBonusViewModel){
        // Without a lifecycle owner the method returns early, so neither the state collection nor
        // the toggle listener is set up.
        val lifecycleOwner = findLifecycleOwner() ?: return

        // launchWhenResumed suspends collection while the owner is not resumed, so rendering only
        // happens in the resumed state.
        lifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.readOnlyStateFlow.collect { state ->
                renderViewState(state, viewModel.logger)
            }
        }

        // A toggle goes to setUseBonus, which updates the state flow, and the collector above then
        // renders the new checked value.
        setOnCheckedChangeListener { isChecked ->
            viewModel.setUseBonus(isChecked)
        }
    }
}
