/*
 * Renders the checkout bonus informer from a view model's stream of BonusState values, turning
 * each state into a title, subtitle, tooltip text and accessibility description. It also sets
 * whether the switch and the tooltip radio button are visible. States are collected only while the
 * host lifecycle is resumed, and each is passed to renderState. For the partner pickup-point
 * states, renderState hands off to createInformerData; every balance wording comes from
 * buildBonusSummary. Switch toggles flow back to the view model. If no lifecycle owner is found,
 * nothing is collected and no listener is set.
 */
package ru.sylalio.lanmenix.checkout.view.bonus.sber.old

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.resources2.DrawableIds
import app.databinding.OldSberBonusSwitcherBinding
import iconstate.IconDisabledMode
import app.resources2.R
import app.ui.findLifecycleOwner
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixInformerData
import ru.sylalio.lanmenix.designsystem.informer.base.LanmenixInformerSubtitle
import ru.sylalio.lanmenix.designsystem.informer.tooltip.LanmenixAbstractTooltipInformerView
import ru.sylalio.lanmenix.designsystem.radiobutton.LanmenixRadioButton

/**
 * The AttributeSet is non-null, so the view is built from XML, and init reads its styled
 * attributes before it sets the icon's disabled mode.
 */
class OldSberBonusSwitcherView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : LanmenixAbstractTooltipInformerView(context, attributeSet, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout to this view, so the binding's views become its
     * children.
     */
    private val binding = OldSberBonusSwitcherBinding
        .inflate(LayoutInflater.from(getContext()), this, true)

    /**
     * The bound title, subtitle and icon views are handed to the base informer through its
     * overridable properties.
     */
    override var titleTextView: TextView? = binding.titleText
    override var subtitleTextView: TextView? = binding.subtitleText
    override var iconImageView: ImageView? = binding.icon
    val tooltipRadioButton: LanmenixRadioButton = binding.informerRadioBtn
    /**
     * The radio button serves as the base class's tooltip.
     */
    override val tooltip get() = tooltipRadioButton

    init {
        readStyledAttributes(attributeSet)
        // renderState later toggles isEnabled from the state's withdrawable flag.
        setIconDisabledMode(IconDisabledMode.Drawable(DrawableIds.INFO_BLUE))
        // A click anywhere on the informer opens the tooltip while its button is shown
        binding.root.setOnClickListener {
            if (tooltipRadioButton.visibility == View.VISIBLE) tooltipRadioButton.performClick()
        }
    }

    /**
     * Each call launches another collector in the found owner's scope and replaces the switch
     * listener. Switch toggles are forwarded as booleans to handleSberBonusesEnabledChanged.
     */
    fun setViewModel(viewModel: SberBonusesViewModel) {
        findLifecycleOwner(this)?.let { lifecycleOwner ->
            lifecycleOwner.lifecycleScope.launchWhenResumed {
                viewModel.screenStateFlow.collect {
                    // The qualified this targets the view, because inside the coroutine block the
                    // receiver is the coroutine scope.
                    this@OldSberBonusSwitcherView.renderState(it)
                }
            }
            setOnCheckedChangeListener {
                viewModel.handleSberBonusesEnabledChanged(it)
            }
        }
    }

    /**
     * Each state is reduced to two flags: useCashbackForLimit drives the switch, and
     * withdrawEnabled, inverted, drives the tooltip radio button. Both are vals without
     * initializers, so every branch of the when must assign both exactly once. Most branches also
     * set the tooltip text and build informerData.
     */
    private fun renderState(viewState: BonusState) {
        // Visibility follows enabled and interactivity follows withdrawable for every subtype,
        // before any branch runs.
        this.isVisible = viewState.enabled
        this.isEnabled = viewState.withdrawable
        val withdrawEnabled: Boolean
        val useCashbackForLimit: Boolean
        var informerData: LanmenixInformerData? = null
        when (viewState) {
            is BonusState.Unavailable -> {
                useCashbackForLimit = false
                withdrawEnabled = false
            }
            is BonusState.EnabledByPartnerPickupPoint,
            is BonusState.DisabledByPartnerPickupPoint -> {
                // createInformerData also sets the tooltip text for both pickup-point states, and
                // it returns null for no other state reaching here.
                informerData =
                    createInformerData(viewState)
                useCashbackForLimit = false
                withdrawEnabled = false
            }
            is BonusState.EnabledWithCardOrTaldaVel -> {
                // The pay-and-deliver text is used when sberBonusesHidden is false, and the
                // deliver-only text otherwise.
                val tooltipTextResId =
                    if (!viewState.sberBonusesHidden) app.resources2.R.string.sber_promo_payment_bonus_pay_delivery else app.resources2.R.string.sber_promo_payment_bonus_deliver
                setTooltipText(context.getString(tooltipTextResId))

                // Only BalanceInfo carries a balance; NoBalanceInfo counts as 0, which keeps the
                // switch hidden.
                val balanceInfo = viewState.info as? BonusBalance.BalanceInfo
                val balance = balanceInfo?.balance ?: 0
                val maxThreshold = viewState.info.sberBonusMaxThreshold

                // For example, a balance of 150 with withdrawEnabled true gives true, so the
                // switch shows and the radio button hides. A balance of 0, or withdrawEnabled
                // false, gives false, which reverses both.
                useCashbackForLimit = balance > 0 && viewState.withdrawEnabled
                withdrawEnabled = useCashbackForLimit
                // A threshold of 0 or less gives an empty string, so the subtitle carries no
                // limit.
                val bonusInfo = formatMaxThreshold(maxThreshold)
                val subtitle = if (viewState.withdrawEnabled) {
                    context.getString(R.string.sber_promo_payment_subtitle_format, bonusInfo)
                } else {
                    context.getString(R.string.sber_promo_payment_informer_subtitle)
                }
                informerData = LanmenixInformerData(
                    buildBonusSummary(viewState.info, useCashbackForLimit),
                    LanmenixInformerSubtitle.SubtitleText(subtitle)
                )
            }
            is BonusState.DisabledForTaldaVel -> {
                useCashbackForLimit = false
                withdrawEnabled = false
                // Passing true selects the pay-and-deliver tooltip text.
                setTooltipText(context.getString(getTooltipResId(true)))
                informerData = LanmenixInformerData(
                    buildBonusSummary(viewState.info, useCashbackForLimit),
                    LanmenixInformerSubtitle.SubtitleText(
                        context.getString(R.string.sber_promo_payment_informer_subtitle)
                    )
                )
            }
            is BonusState.EnabledWithOnlinePayment -> {
                useCashbackForLimit = false
                withdrawEnabled = false
                // taldaVelCanBeUsed picks between the pay-and-deliver and deliver-only tooltip
                // texts.
                setTooltipText(context.getString(getTooltipResId(viewState.taldaVelCanBeUsed)))
                informerData = LanmenixInformerData(
                    buildBonusSummary(viewState.info, useCashbackForLimit),
                    LanmenixInformerSubtitle.SubtitleText(
                        context.getString(R.string.sber_promo_payment_informer_subtitle)
                    )
                )
            }
            is BonusState.DisabledByBank -> {
                useCashbackForLimit = false
                withdrawEnabled = false

                setTooltipText(context.getString(getTooltipResId(viewState.taldaVelCanBeUsed)))
                informerData = LanmenixInformerData(
                    buildBonusSummary(viewState.info, useCashbackForLimit),
                    LanmenixInformerSubtitle.SubtitleText(
                        context.getString(R.string.sber_promo_payment_cashback_subtitle)
                    )
                )
            }
            is BonusState.EnabledWithPickupCash -> {
                // Traced: with onlineAvailable true and sberBonusesHidden false the result is
                // pay-and-deliver; with onlineAvailable true and sberBonusesHidden true it is
                // deliver-only; with onlineAvailable false it is pay-only, whatever the hidden
                // flag.
                val tooltipTextRes = when {
                    viewState.onlineAvailable && !viewState.sberBonusesHidden -> app.resources2.R.string.sber_promo_payment_bonus_pay_delivery
                    viewState.onlineAvailable -> app.resources2.R.string.sber_promo_payment_bonus_deliver
                    else -> app.resources2.R.string.sber_promo_payment_bonus_pay
                }
                // A change of payment is suggested when online payment is available, and a change
                // of delivery otherwise.
                val subtitle = when {
                    viewState.onlineAvailable -> context.getString(R.string.sber_promo_payment_change_payment)
                    else -> context.getString(R.string.sber_promo_payment_change_delivery)
                }
                useCashbackForLimit = false
                withdrawEnabled = false

                setTooltipText(context.getString(tooltipTextRes))
                informerData =
                    LanmenixInformerData(
                        buildBonusSummary(viewState.info, useCashbackForLimit),
                        LanmenixInformerSubtitle.SubtitleText(subtitle)
                    )
            }

            is BonusState.DisabledWithSbpPayment -> {
                useCashbackForLimit = false
                withdrawEnabled = false
                // getTooltipResId(false) yields the deliver-only text.
                setTooltipText(
                    context.getString(
                        getTooltipResId(false)
                    )
                )
                informerData =
                    LanmenixInformerData(
                        buildBonusSummary(viewState.info, useCashbackForLimit),
                        LanmenixInformerSubtitle.SubtitleText(
                            context.getString(R.string.sber_promo_sbp_payment_informer_subtitle)
                        )
                    )
            }
            is BonusState.DisabledWithInstallmentPayment -> {
                // This branch sets no tooltip text, and withdrawEnabled true here hides the
                // tooltip radio button.
                useCashbackForLimit = false
                withdrawEnabled = true
                informerData =
                    LanmenixInformerData(
                        buildBonusSummary(viewState.info, useCashbackForLimit),
                        LanmenixInformerSubtitle.SubtitleText(
                            context.getString(R.string.sber_promo_payment_delivery_subtitle)
                        )
                    )
            }

            is BonusState.DisabledByTaldaVelProblems -> {
                useCashbackForLimit = false
                withdrawEnabled = false
                setTooltipText(
                    context.getString(
                        app.resources2.R.string.sber_promo_payment_bonus_pay_delivery
                    )
                )
                informerData =
                    LanmenixInformerData(
                        buildBonusSummary(viewState.info, useCashbackForLimit),
                        LanmenixInformerSubtitle.SubtitleText(
                            context.getString(R.string.sber_promo_payment_change_payment)
                        )
                    )
            }

            is BonusState.DisabledByPaymentType -> {
                useCashbackForLimit = false
                withdrawEnabled = false
                setTooltipText(
                    context.getString(
                        app.resources2.R.string.sber_promo_payment_bonus_deliver
                    )
                )
                informerData =
                    LanmenixInformerData(
                        buildBonusSummary(viewState.info, useCashbackForLimit),
                        LanmenixInformerSubtitle.SubtitleText(
                            context.getString(R.string.sber_promo_payment_change_payment)
                        )
                    )
            }
        }
        // Unavailable leaves informerData null, so setData is skipped for it.
        informerData?.let { setData(it) }
        // The title and subtitle are joined with ". ", or the text is empty when there is no
        // informer data. The result is then prefixed with the fixed cashback informer text and ".
        // ".
        val contentDescription =
            "${informerData?.let { "${it.title}. ${it.subtitle}" } ?: ""}"
        setContentDescription(
            "${context.getString(app.resources2.R.string.sber_promo_payment_cashback_informer_text)}. $contentDescription"
        )
        // The switch is shown only when bonuses can actually be spent, which is true only for
        // EnabledWithCardOrTaldaVel with a positive balance and withdrawEnabled set.
        binding.informerSwitcher.isVisible = useCashbackForLimit
        // The radio button shows whenever withdrawal is off, so the root click listener opens the
        // tooltip only in those states.
        binding.informerRadioBtn.isVisible = !withdrawEnabled
    }

    /**
     * Returns the pay-and-deliver text for true and the deliver-only text for false.
     */
    @StringRes
    private fun getTooltipResId(isTaldaVelEnabled: Boolean): Int {
        return if (isTaldaVelEnabled) R.string.sber_promo_payment_bonus_pay_delivery else R.string.sber_promo_payment_bonus_deliver
    }

    /**
     * Builds informer data only for the two partner pickup-point states and returns null for any
     * other. Both paths set the tooltip text before returning and pass false for withdrawEnabled,
     * so the summary uses its non-withdrawing wording.
     */
    private fun createInformerData(viewState: BonusState): LanmenixInformerData? {
        return when (viewState) {
            is BonusState.DisabledByPartnerPickupPoint -> {
                // The same three-way choice as EnabledWithPickupCash: online with bonuses shown
                // gives pay-and-deliver, online alone gives deliver-only, and anything else gives
                // pay-only.
                val titleRes = when {
                    !viewState.sberBonusesHidden && viewState.onlineAvailable -> app.resources2.R.string.sber_promo_payment_bonus_pay_delivery
                    viewState.onlineAvailable -> app.resources2.R.string.sber_promo_payment_bonus_deliver
                    else -> app.resources2.R.string.sber_promo_payment_bonus_pay
                }
                val tooltipText = context.getString(titleRes)
                setTooltipText(tooltipText)
                val titleStr = if (viewState.onlineAvailable) {
                    context.getString(app.resources2.R.string.sber_promo_payment_change_payment)
                } else {
                    context.getString(app.resources2.R.string.sber_promo_payment_change_delivery)
                }
                // clickSpan is the tappable part of the clickable subtitle.
                val clickSpan = context.getString(app.resources2.R.string.sber_promo_payment_bonus_change)
                LanmenixInformerData(
                    buildBonusSummary(viewState.info, withdrawEnabled = false),
                    LanmenixInformerSubtitle.ClickableSubtitleText(
                        titleStr,
                        clickSpan,
                        { viewState.onClick() },
                    ) {
                        // Reports a failure to build the clickable subtitle
                        viewState.onCatchException(
                            IllegalStateException("Краш на вью $this с текстом: $titleStr и click span: $clickSpan")
                        )
                    }
                )
            }
            is BonusState.EnabledByPartnerPickupPoint -> {
                val titleRes = when {
                    // The pay-only tooltip takes priority when bonuses can be spent at the pickup
                    // point, whatever the TaldaVel availability.
                    viewState.canUseInPickupPoint -> app.resources2.R.string.sber_promo_payment_bonus_pay
                    else -> getTooltipResId(viewState.taldaVelCanBeUsed)
                }
                val tooltipText = context.getString(titleRes)
                setTooltipText(tooltipText)
                LanmenixInformerData(
                    buildBonusSummary(viewState.info, withdrawEnabled = false),
                    LanmenixInformerSubtitle.SubtitleText(
                        context.getString(R.string.sber_promo_payment_pickup_point_subtitle)
                    )
                )
            }
            else -> null
        }
    }

    /**
     * For example, 500 fills the max-threshold format with 500, while 0 or a negative value gives
     * an empty string.
     */
    private fun formatMaxThreshold(sberBonusMaxThreshold: Int): String =
        if (sberBonusMaxThreshold > 0) {
            context.getString(R.string.sber_promo_payment_cashback_informer_max_threshold, sberBonusMaxThreshold)
        } else {
            ""
        }

    /**
     * BalanceInfo fills the chosen format with bonusesCanUse, then balance. The withdrawing
     * wording is used only when withdrawEnabled is true, which only the EnabledWithCardOrTaldaVel
     * branch can pass. NoBalanceInfo gets the fixed available-in-delivery text.
     */
    private fun buildBonusSummary(
        bonusInfo: BonusBalance,
        withdrawEnabled: Boolean = false
    ): String {
        return when (bonusInfo) {
            is BonusBalance.BalanceInfo -> {
                // String.format formats the numbers with the default locale.
                String.format(
                    context.getString(
                        if (withdrawEnabled) R.string.sber_promo_payment_cashback_informer_remaining_bonuses_some
                        else R.string.sber_promo_payment_cashback_informer_remaining_bonuses
                    ),
                    bonusInfo.bonusesCanUse,
                    bonusInfo.balance
                )
            }
            is BonusBalance.NoBalanceInfo ->
                context.getString(R.string.sber_promo_payment_cashback_informer_available_in_delivery)
        }
    }

    /**
     * The switch's listener is wrapped so callers see only the new checked state. Setting it again
     * replaces the earlier listener.
     */
    private fun setOnCheckedChangeListener(onCheckedChanged: (isChecked: Boolean) -> Unit) {
        binding.informerSwitcher.setOnCheckedChangeListener { _, isChecked ->
            onCheckedChanged(isChecked)
        }
    }
}
