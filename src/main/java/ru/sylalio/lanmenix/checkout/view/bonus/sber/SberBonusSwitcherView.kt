/*
 * Shows a bonus informer with a switch that is driven by a view model. setViewModel collects the
 * view model's sberBlock flow while the owner is resumed, and forwards each switch toggle to
 * setBonusesApplied. bindViewState turns every emitted state into visibility, enabled flags,
 * informer texts and tooltip text, using private BonusesInfo extensions that choose strings by
 * info subtype. After each bind, exactly one of the switch and the tooltip button is visible.
 */
package ru.sylalio.lanmenix.checkout.view.bonus.sber

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import databinding.SberBonusSwitcherBinding
import app.resources2.DrawableIds
import iconstate.IconDisabledMode
import app.resources2.StringRes
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixInformerData
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixInformerSubtitle
import ru.sylalio.lanmenix.designsystem.informer.tooltip.LanmenixAbstractTooltipInformerView
import app.ui.findLifecycleOwner
import app.user.model.UserState

class SberBonusSwitcherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = 0,
) : LanmenixAbstractTooltipInformerView(context, attrs, defStyleAttr) {

    private val binding: SberBonusSwitcherBinding =
        SberBonusSwitcherBinding.inflate(LayoutInflater.from(context), this, true)

    override var titleTextView: TextView? = binding.titleView
    override var subtitleTextView: TextView? = binding.subtitleView
    override var iconImageView: ImageView? = binding.iconView
    private fun tooltipButton() = binding.informerRadioBtn
    override val tooltip get() = binding.informerRadioBtn

    init {
        readStyledAttributes(attrs)
        setIconDisabledMode(
            iconDisabledMode = IconDisabledMode.Drawable(
                res = DrawableIds.sberIcon
            )
        )
        // Tapping anywhere on the root acts as a tap on the tooltip button, but only while that
        // button is shown, which is when the switch is hidden.
        binding.root.setOnClickListener { if (tooltipButton().isVisible) tooltipButton().performClick() }
    }

    fun setViewModel(viewModel: SberBonusViewModel) {
        val owner = findLifecycleOwner(this)
        // With no lifecycle owner, nothing is collected and no checked listener is set.
        if (owner != null) {
            owner.lifecycleScope.launchWhenResumed {
                viewModel.sberBlock.collect { state -> bindViewState(state) }
            }
            setOnCheckedChangeListener { value ->
                applyWithdrawEnabled(viewModel, value)
            }
        }
    }

    private fun applyWithdrawEnabled(
        viewModel: SberBonusViewModel,
        value: Boolean,
    ) {
        viewModel.setBonusesApplied(value)
    }

    private fun setOnCheckedChangeListener(function: (Boolean) -> Unit) {
        binding.switcher.setOnCheckedChangeListener { _, isChecked ->
            function(isChecked)
        }
    }

    private fun bindViewState(state: SberBonusState) {
        val withdrawEnabled = state.isWithdrawEnabled
        val hideBonuses = state.isSberBonusesHidden
        isVisible = state.isVisible
        // The whole view is enabled only for BonusesData with isAvailable and the state's withdraw
        // flag both true. Null or NoBalanceInfo disables it.
        isEnabled = isWithdrawEnabled(state.info, withdrawEnabled)

        // These defaults apply to any non-Visible state: switch hidden, disabled and unchecked,
        // with the tooltip button shown. The texts and tooltip keep their previous values.
        var switcherShown = false
        var bonusViewEnabled = false
        var checked = false
        var data: LanmenixInformerData? = null
        if (state is SberBonusState.Visible) {
            // The switch is shown when isBonusHidden is true, that is for NoBalanceInfo or for
            // BonusesData with an empty tooltip.
            switcherShown = state.info.isBonusHidden()
            bonusViewEnabled = isWithdrawEnabled(state.info, withdrawEnabled)
            checked = state.isChecked
            tooltipText = state.info.getTooltipText(hideBonuses)
            // The informer title is filled from getSubtitle (the points line) and its subtitle
            // from getTitle.
            data = LanmenixInformerData(
                title = state.info.getSubtitle(hideBonuses),
                subtitle = LanmenixInformerSubtitle.SubtitleText(
                    state.info.getTitle(hideBonuses)
                )
            )
        }

        if (data != null) { //update if needed (null = not changed)
            setData(data)
        }

        // Example: the state is checked and the switch is shown, but isAvailable is false.
        // bonusViewEnabled is then false, so the switch shows unchecked and disabled.
        val bonusViewChecked = checked && switcherShown && bonusViewEnabled

        binding.switcher.apply {
            isChecked = bonusViewChecked
            isVisible = switcherShown
            isEnabled = bonusViewEnabled
        }
        tooltipButton().isVisible = switcherShown.not()
    }

    private fun BonusesInfo.isBonusHidden() = when (this) {
        is BonusesInfo.NoBalanceInfo -> true
        is BonusesInfo.BonusesData -> {
            this.tooltip.isEmpty()
        }
        else -> false
    }

    /**
     * info may be null; null and any subtype other than BonusesData give false.
     */
    private fun isWithdrawEnabled(info: BonusesInfo?, withdrawEnabled: Boolean) = when (info) {
        is BonusesInfo.NoBalanceInfo -> false
        is BonusesInfo.BonusesData -> {
            withdrawEnabled && info.isAvailable
        }
        else -> false
    }

    private fun BonusesInfo.getTitle(hideTitle: Boolean) = when (this) {
        is BonusesInfo.NoBalanceInfo -> {
            context.getString(StringRes.bonusesNoBalance)
        }

        is BonusesInfo.BonusesData -> {
            // When available and hidden, the title shows the max text. formatMaxBonus returns ""
            // for a threshold of zero or less, and that empty text is passed into the hidden-max
            // string.
            if (isAvailable && hideTitle) {
                val formatMaxBonus = formatMaxBonus(this.sberBonusMaxThreshold)
                context.getString(StringRes.bonusesHiddenMax, formatMaxBonus)
            } else {
                this.message
            }
        }

        else -> ""
    }

    private fun BonusesInfo.getSubtitle(hideTitle: Boolean) = when (this) {
        is BonusesInfo.NoBalanceInfo -> {
            context.getString(StringRes.bonusesNotAvailable)
        }

        is BonusesInfo.BonusesData -> {
            // First-state users, a zero balance or zero usable bonuses all get the not-available
            // text. Example: bonusesCanUse 50, balance 200, isAvailable true, hideTitle false
            // gives the available format with 50 and 200. With hideTitle true, or when
            // unavailable, the plain points format is used with the same numbers.
            if (userState !is UserState.FirstState && balance != 0 && bonusesCanUse != 0) {
                if (hideTitle) {
                    context.getString(StringRes.bonusesPointsFormat, bonusesCanUse, balance)
                } else if (isAvailable){
                    context.getString(StringRes.bonusesPointsAvailableFormat, bonusesCanUse, balance)
                } else {
                    context.getString(StringRes.bonusesPointsFormat, bonusesCanUse, balance)
                }
            } else {
                context.getString(StringRes.bonusesNotAvailable)
            }
        }

        else -> ""
    }

    private fun BonusesInfo.getTooltipText(hideTitle: Boolean): String = when (this) {
        is BonusesInfo.NoBalanceInfo -> ""
        is BonusesInfo.BonusesData -> {
            // Precedence: the info's own tooltip when unavailable and non-empty, then the hidden
            // tooltip when bonuses are hidden, otherwise empty.
            if (!isAvailable && tooltip.isNotEmpty()) {
                tooltip
            } else if (hideTitle) {
                context.getString(StringRes.bonusesHiddenTooltip)
            } else {
                ""
            }
        }
        else -> ""
    }

    private fun formatMaxBonus(sberBonusMaxThreshold: Int): String {
        // Only a positive threshold is formatted; zero or a negative value yields an empty string.
        return if (sberBonusMaxThreshold > 0) {
            context.getString(
                StringRes.bonusesMaxFormat,
                sberBonusMaxThreshold
            )
        } else {
            ""
        }
    }
}
