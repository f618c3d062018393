/*
 * Renders the pickup delivery option in checkout from a PickupViewModel's state. setViewModel
 * casts the given actions to PickupViewModel and, if a lifecycle owner exists at that moment,
 * observes stateData so that every emitted PickupPointState goes through renderState. renderState
 * either shows placeholders for the idle state or runs a fixed chain of setters, each deriving the
 * visibility and text of one part of the inflated layout from that state. Buttons and icons send
 * clicks back to the view model (checkSelected, onSelectClick, sendReload) or open a counterparty
 * details popup. Two helpers build date texts: a Russian-locale day-and-month keep date, and a
 * label followed by a bold date value.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.pickup

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.config.FeatureFlagChecker
import app.config.RemoteConfigKey
import app.format.DateFormatUtils
import app.resources2.ColorRes
import app.resources2.StringRes
import app.ui.isTalkBackEnabled
import delivery.model.CounterpartyRepo
import widget.WidgetListener
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryActions
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryTypeView
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import swipe.CompanyDetailsPopup
import app.databinding.OrderItemBinding
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.Locale

class PickupDataView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0) :
    DeliveryTypeView(context, attributeSet, defStyleAttr) {

    override var widgetListener: WidgetListener? = null
    override val deliveryType: DeliveryType = DeliveryType.PICKUP

    private val binding: OrderItemBinding

    /**
     * Lazy, so binding is read on first access; it must not be touched before init has inflated
     * the layout.
     */
    val innerLayout: FrameLayout by lazy { binding.pickupInnerRoot }

    /**
     * Copies only the year, month and day into a Calendar, shifting the month to zero-based (March
     * 5 becomes set(y, 2, 5)), and formats it as the day plus the full Russian month name, so the
     * time is dropped. A null date still fills the template, with an empty string.
     */
    private fun formatDateText(date: LocalDateTime?, context: Context): String {
        val calendar = Calendar.getInstance()
        val format = SimpleDateFormat("d MMMM", Locale("ru", "RU"))
        var keepDate = ""
        date?.apply {
            calendar.set(year, monthValue - 1, dayOfMonth)
            keepDate = format.format(calendar.time) ?: ""
        }
        return context.getString(StringRes.dateText, keepDate)
    }

    /**
     * A blank server message falls back to the not-selected text, the same as EmptyMessage; for
     * example, ServerError with only spaces yields notSelected.
     */
    private fun resolveCounterpartyText(counterparty: OptionalMessage, context: Context): String {
        return when (counterparty) {
            is OptionalMessage.ServerError ->
                counterparty.message.ifBlank { null }
                    ?: context.getString(StringRes.notSelected)

            OptionalMessage.EmptyMessage -> context.getString(StringRes.notSelected)
        }
    }

    init {
        // The third argument attaches the inflated layout to this view; binding must be assigned
        // here, before any render reads it.
        binding = OrderItemBinding.inflate(LayoutInflater.from(context), this, true)

    }

    /**
     * Shows the address in priceText, and shows the arrow icon, only when the address is
     * non-empty; tapping the arrow calls checkSelected. The apply returns the address string,
     * which renderState ignores.
     */
    private fun bindAddressText(
        viewState: PickupPointState,
        viewModel: PickupViewModel
    ) = viewState.pickupPointInfo.address.apply {
        binding.priceText.run {
            visibility = if (this@apply.isNotEmpty()) View.VISIBLE else View.GONE
            text = this@apply
        }
        binding.arrowIcon.run {
            setOnClickListener { onInfoClick(viewModel, it) }
            visibility = if (this@apply.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun onInfoClick(viewModel: PickupViewModel, view: View) = viewModel.checkSelected()

    /**
     * The select button follows isClickable and back-to-cart follows isSelected; this runs after
     * setPickupError, so its value is the final one for goBackToCartButton.
     */
    private fun setButtonsVisibility(viewState: PickupPointState) {
        binding.selectPickupButton.visibility = if (viewState.isClickable) View.VISIBLE else View.GONE
        binding.goBackToCartButton.visibility = if (viewState.isSelected) View.VISIBLE else View.GONE
    }

    /**
     * The info group shows only when there is no error text. The error group shows when there is
     * error text, or when the point is unselected but has a disable reason; for example, empty
     * error, isSelected false and a non-null disableReason make both groups visible.
     */
    private fun setGroupsVisibility(state: PickupPointState) {
        binding.pickupInfoGroup.visibility = when {
            state.pickupPointError.isEmpty() -> View.VISIBLE
            else -> View.GONE
        }
        binding.pickupErrorGroup.visibility = when {
            (
                !state.isSelected &&
                    state.disableReason != null
                ) ||
                state.pickupPointError.isNotEmpty() -> View.VISIBLE

            else -> View.GONE
        }
        // isEnabled hides the whole inner root; the choose row needs the point to be clickable or
        // selected; the extra info needs isLoaded.
        binding.pickupInnerRoot.visibility = if (state.isEnabled) View.VISIBLE else View.GONE
        binding.pickupChooseRoot.visibility =
            if (state.isClickable || state.isSelected) View.VISIBLE else View.GONE
        binding.pickupExtraInfoGroup.visibility = if (state.isLoaded) View.VISIBLE else View.GONE
    }

    /**
     * The icon is visible for MetroAvailable and MetroUnknown and hidden for null or
     * MetroUnavailable. The tint comes from the state's colour or from the metro-unknown resource;
     * a null colour skips setColorFilter, so the earlier tint stays.
     */
    private fun setMetroState(metroState: MetroState?) = binding.iconThird.run {
        visibility = if (metroState?.isAvailable == true) View.VISIBLE else View.GONE
        when (metroState) {
            is MetroState.MetroAvailable -> metroState.color
            MetroState.MetroUnknown -> ContextCompat.getColor(context, ColorRes.metroUnknown)
            else -> null
        }?.let { color -> setColorFilter(color) }
    }

    /**
     * Builds one accessibility sentence for the whole inner root per state; any state not matched
     * below gets an empty description.
     */
    private fun setPickupContentDescription(state: PickupPointState) {
        binding.pickupInnerRoot.run {
            contentDescription = when (state) {
                is PickupPointState.PickupPointAvailable -> state.run {
                    context.getString(
                        StringRes.pickupDescription,
                        pickupPointInfo.name,
                        pickupPointInfo.address,
                        pickupPointInfo.timeSchedule,
                        buildDateText(pickupPointInfo.date, context),
                        formatDateText(pickupPointInfo.keepDate, context)
                    )
                }

                is PickupPointState.PickupPointNotAvailable -> state.run {
                    context.getString(
                        StringRes.notAvailableDescription,
                        pickupPointInfo.name,
                        pickupPointError
                    )
                }

                is PickupPointState.PickupDisableByReason -> state.run {
                    context.getString(
                        StringRes.counterpartyDescription,
                        resolveCounterpartyText(disableReason, context)
                    )
                }

                is PickupPointState.PickupPointUnavailable -> context.getString(StringRes.notSelected)

                is PickupPointState.PickupPointLoading -> context.getString(StringRes.loading)

                else -> ""
            }
        }
    }

    /**
     * The counterparty icon is visible only when the name is non-empty; inside run, this is the
     * icon itself, which becomes the popup's anchor.
     */
    private fun setPickupCounterparty(viewState: PickupPointState) =
        viewState.pickupPointInfo.counterparty.apply {
            binding.iconSecond.run {
                visibility = if (name.isNotEmpty()) View.VISIBLE else View.GONE
                setOnClickListener { showCounterpartyDialog(this, this@apply, it) }
            }
        }

    /**
     * The date icon and text show for DefaultDate and AnyDate; NoDate hides them and sets empty
     * text.
     */
    private fun setPickupDate(viewState: PickupPointState) {
        viewState.pickupPointInfo.date.isAvailable.apply {
            binding.pickupDateIv.visibility = if (this) View.VISIBLE else View.GONE
            binding.statusText.run {
                visibility = if (this@apply) View.VISIBLE else View.GONE
                text = buildDateText(viewState.pickupPointInfo.date, context)
            }
        }
    }

    private fun setPickupError(viewState: PickupPointState) {
        // The change button depends only on isDisabled. The error text is updated for
        // PickupPointNotAvailable, PickupPointUnavailable and PickupDisableByReason.
        binding.pickupChangeButton.visibility = if (viewState.isDisabled) View.VISIBLE else View.GONE
        if (viewState is PickupPointState.PickupPointNotAvailable) {
            viewState.pickupPointError.apply {
                binding.pickupErrorTv.run {
                    visibility = if (this@apply.isNotEmpty()) View.VISIBLE else View.GONE
                    text = this@apply
                }
            }
        } else if (viewState is PickupPointState.PickupPointUnavailable ||
            viewState is PickupPointState.PickupDisableByReason
        ) {
            binding.pickupErrorTv.run {
                visibility = if (viewState.pickupPointError.isNotEmpty()) View.VISIBLE else View.GONE
                text = viewState.pickupPointError
            }
            // Only the blocked states set back-to-cart here; setButtonsVisibility applies the same
            // isSelected rule afterwards for every non-idle state.
            binding.goBackToCartButton.visibility = if (viewState.isSelected) View.VISIBLE else View.GONE
        }
    }

    /**
     * Hidden when keepDate is null, though the text is still set, to the template with an empty
     * date.
     */
    private fun setPickupKeepDate(viewState: PickupPointState) {
        val keepDate = viewState.pickupPointInfo.keepDate
        binding.pickupKeepDateIv.visibility = if (keepDate != null) View.VISIBLE else View.GONE
        binding.overlayTitle.run {
            visibility = if (keepDate != null) View.VISIBLE else View.GONE
            text = formatDateText(viewState.pickupPointInfo.keepDate, context)
        }
    }

    private fun setPickupListeners(viewModel: PickupViewModel) = with(binding) {
        pickupChangeButton.setOnClickListener { onChangeClick(viewModel, it) }
        selectPickupButton.setOnClickListener { onSelectClick(viewModel, it) }
        goBackToCartButton.setOnClickListener { onGoBackClick(viewModel, it) }
    }

    private fun onChangeClick(viewModel: PickupViewModel, view: View) = viewModel.checkSelected()

    private fun onSelectClick(viewModel: PickupViewModel, view: View) = viewModel.onSelectClick()

    private fun onGoBackClick(viewModel: PickupViewModel, view: View) = viewModel.sendReload()

    /**
     * The bonus label and icon need both online availability at the point and the remote config
     * flag to be on.
     */
    private fun setPickupLoyalty(viewState: PickupPointState) {
        val isBonus = viewState.pickupPointInfo.isOnlineAvailable &&
            FeatureFlagChecker.isEnabled(RemoteConfigKey.RC_SBER_BONUSES_ENABLED)
        binding.pickupSberBonusesTv.visibility = if (isBonus) View.VISIBLE else View.GONE
        binding.pickupSberBonusesIv.visibility = if (isBonus) View.VISIBLE else View.GONE
    }

    /**
     * The name is hidden when empty but is always assigned, so stale text never survives a render.
     */
    private fun setPickupName(viewState: PickupPointState) = with(binding) {
        overlaySubtitle.visibility =
            if (viewState.pickupPointInfo.name.isNotEmpty()) View.VISIBLE else View.GONE
        overlaySubtitle.text = viewState.pickupPointInfo.name
    }

    /**
     * The schedule text follows the same rule: hidden when empty and always reassigned.
     */
    private fun setPickupSchedule(viewState: PickupPointState) = with(binding) {
        totalText.visibility =
            if (viewState.pickupPointInfo.timeSchedule.isNotEmpty()) View.VISIBLE else View.GONE
        totalText.text = viewState.pickupPointInfo.timeSchedule
    }

    /**
     * isSelected is set only by PickupPointUnavailable and PickupDisableByReason, the blocked
     * states, which read "not selected"; every other state prompts to select a pickup point.
     */
    private fun setPickupTitle(viewState: PickupPointState) = with(binding.discountText) {
        text = if (viewState.isSelected) {
            context.getString(StringRes.notSelected)
        } else {
            context.getString(StringRes.selectPickupPoint)
        }
    }

    /**
     * Opens a popup anchored to the tapped icon with the counterparty's name, inn, kpp, ogrn and
     * address. With TalkBack on and a lifecycle scope found in the view tree, it uses
     * showAutoDismiss bound to that scope; otherwise, including when no lifecycle owner is found,
     * it uses plain show.
     */
    private fun showCounterpartyDialog(
        parentView: AppCompatImageView,
        counterparty: CounterpartyRepo,
        view: View
    ) {
        val dialog = CompanyDetailsPopup.Builder(
            parentView.context,
            parentView,
            counterparty.name,
            counterparty.inn,
            counterparty.kpp,
            counterparty.ogrn,
            counterparty.address
        ).build()

        val lifecycleOwner = parentView.findViewTreeLifecycleOwner()
        val lifecycleScope = lifecycleOwner?.lifecycleScope

        if (parentView.context.isTalkBackEnabled() && lifecycleScope != null) {
            dialog.showAutoDismiss(lifecycleScope)
        } else {
            dialog.show()
        }
    }

    /**
     * LiveData delivers values only while the owner is at least STARTED, and stops observing when
     * the owner is destroyed.
     */
    private fun observeViewState(lifecycleOwner: LifecycleOwner, viewModel: PickupViewModel) {
        viewModel.stateData.observe(lifecycleOwner) { renderState(viewModel, it) }
    }

    /**
     * The idle state shows only the placeholders and hides the inflated layout. Every other state
     * runs all the setters on each emission, so each setter must set both visibility and content
     * rather than rely on a previous render.
     */
    private fun renderState(viewModel: PickupViewModel, viewState: PickupPointState) {
        if (viewState is PickupPointState.PickupPointIdle) {
            binding.placeholdersBinding.root.visibility = VISIBLE
            binding.root.visibility = GONE
        } else {
            binding.placeholdersBinding.root.visibility = GONE
            binding.root.visibility = VISIBLE
            setGroupsVisibility(viewState)
            setPickupContentDescription(viewState)
            setPickupName(viewState)
            setPickupTitle(viewState)
            setPickupError(viewState)
            setPickupLoyalty(viewState)
            setPickupDate(viewState)
            setPickupKeepDate(viewState)
            setPickupSchedule(viewState)
            bindAddressText(viewState, viewModel)
            setMetroState(viewState.pickupPointInfo.metroColor)
            // setOnClickListener replaces the previous listener, so re-registering on every render
            // does not stack handlers.
            setPickupListeners(viewModel)
            setButtonsVisibility(viewState)
            setPickupCounterparty(viewState)
        }
    }

    /**
     * Builds the label, a space, then the value, with start taken after the space so only the
     * value is bold; for a 5-character label, start is 6 and the span runs from 6 to the end. With
     * INCLUSIVE_EXCLUSIVE, text inserted at start would be bold, but text appended at the end
     * would not.
     */
    private fun buildDateText(dateState: PickupDate, context: Context): SpannableStringBuilder {
        return when (dateState) {
            is PickupDate.DefaultDate -> SpannableStringBuilder(
                context.getString(
                    StringRes.dateLabel
                )
            )
                .append(" ")
                .apply {
                    val start = this.length
                    val locale = Locale("ru", "RU")
                    // HH gives 24-hour time, so 2:30 PM is shown as 14:30.
                    val timeFormatter = DateTimeFormatter.ofPattern("HH:mm", locale)
                    append(
                        context.getString(
                            StringRes.dateValueFormat,
                            DateFormatUtils.formatTodayTomorrowOrDate(dateState.date),
                            timeFormatter.format(dateState.date)
                        )
                    )
                    setSpan(
                        StyleSpan(Typeface.BOLD),
                        start,
                        this.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }

            // Same label-space-bold layout, with a fixed value string in place of a date.
            PickupDate.AnyDate ->
                SpannableStringBuilder(
                    context.getString(
                        StringRes.dateAnyPrefix
                    )
                )
                    .append(" ")
                    .apply {
                        val start = this.length
                        append(context.getString(StringRes.dateAny))
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            start,
                            this.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                    }

            // An empty builder, which setPickupDate assigns while hiding the text.
            PickupDate.NoDate -> SpannableStringBuilder("")
        }
    }

    /**
     * super runs first, then the cast; any other DeliveryActions type throws ClassCastException.
     * Observation starts only if a lifecycle owner is non-null at this call.
     */
    override fun setViewModel(viewModel: DeliveryActions) {
        super.setViewModel(viewModel)
        (viewModel as PickupViewModel).apply {
            lifecycleOwner?.let { observeViewState(it, viewModel) }
        }
    }
}
