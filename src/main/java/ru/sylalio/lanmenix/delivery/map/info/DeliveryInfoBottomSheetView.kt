/*
 * A bottom-sheet view shows delivery options for an address. It forwards clicks and public setter
 * calls to a view model and renders the view model's state as a loading, empty-search or content
 * layout. onLifecycleOwnerAttached must run first, because until then the view model is null and
 * every setter and click does nothing. State and address text are drawn only while the owner is
 * resumed, while three event flows are passed to the single registered listener. Each option
 * (fast, scheduled, pickup) turns its sealed state into a subtitle, and any free-delivery wording
 * is shown in bold.
 */
package ru.sylalio.lanmenix.delivery.map.info

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.DeliveryInfoBinding
import datetime.DateTime
import extensions.formatPrice
import extensions.onEachValue
import formatting.DateFormatter
import kotlinx.coroutines.flow.launchIn
import app.user.model.SavedAddress as Address
import order.App42OrderAddress
import app.region.Region
import resources.R
import ru.sylalio.lanmenix.designsystem.delivery.LanmenixDeliveryTypeView
import ru.sylalio.lanmenix.delivery.map.info.sheetview.FastDeliveryState
import ru.sylalio.lanmenix.delivery.map.info.sheetview.PickupState

internal class DeliveryInfoBottomSheetView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // region Fields

    private val binding: DeliveryInfoBinding = DeliveryInfoBinding
        .inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until onLifecycleOwnerAttached, so the forwarding methods and click handlers below are
     * no-ops before that.
     */
    private var viewModel: DeliveryInfoViewModel? = null

    /**
     * The event lambdas read this field when each value is emitted, so a listener set after attach
     * still gets later events, and events before setListener are dropped.
     */
    private var listener: DeliveryInfoListener? = null

    // endregion

    // region View

    private fun DeliveryInfoBinding.renderState(state: DeliveryInfoState) {
        // Idle changes nothing, so whatever the last state drew stays on screen.
        when (state) {
            is DeliveryInfoState.Idle -> Unit

            is DeliveryInfoState.Loading -> {
                setLoadingVisible(true)
                setEmptySearchVisible(false)
                setInfoVisible(false)

                // The sheet is expanded while loading so the progress layout can be seen.
                setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
            }

            is DeliveryInfoState.Empty -> {
                setEmptySearchVisible(true)
                setLoadingVisible(false)
                setInfoVisible(false)

                // An empty search result collapses the sheet, while Loading and Content expand it.
                setBottomSheetState(BottomSheetBehavior.STATE_COLLAPSED)
            }

            is DeliveryInfoState.Content -> {
                setLoadingVisible(false)
                setEmptySearchVisible(false)

                // Title and button are shown one by one rather than with setInfoVisible(true),
                // which would force all three options visible. Each option's own state sets its
                // visibility instead.
                infoTitle.isVisible = true
                chooseAddressButton.isVisible = true
                bindFastDelivery(state.fastDelivery)
                bindDeliverySubtitle(state.deliverySubtitle)
                bindPickup(state.pickup)

                setBottomSheetState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }

    private fun DeliveryInfoBinding.bindFastDelivery(state: FastDeliveryState) {
        updateDeliveryOption(
            view = fastDeliveryView,
            visible = state.visible,
            enabled = state.enabled,
        )
        // Hidden clears the subtitle. Closed shows the calculating string, and the other cases
        // build text from the state's own data.
        fastDeliveryView.subtitle = when (state) {
            is FastDeliveryState.Hidden -> ""
            is FastDeliveryState.Unavailable -> context.getString(R.string.delivery_not_available_tomorrow)
            is FastDeliveryState.Pending -> context.getString(R.string.delivery_not_available_now)
            is FastDeliveryState.Closed -> context.getString(R.string.calculating)
            is FastDeliveryState.Range -> buildRangeSubtitle(state)
            is FastDeliveryState.Scheduled -> buildDeliveryTimeText(state)
            is FastDeliveryState.Interval -> buildIntervalSubtitle(state)
        }
    }

    private fun DeliveryInfoBinding.bindDeliverySubtitle(state: DeliverySubtitleState) {
        updateDeliveryOption(
            view = deliveryView,
            visible = state.visible,
            enabled = state.enabled,
        )
        // The title depends only on the expanded flag, not on which subtype the state is.
        deliveryView.title = when {
            state.expanded -> context.getString(R.string.select_delivery_time)
            else -> context.getString(R.string.select_time)
        }
        // For Known, a null address gives an empty subtitle. Otherwise the formatted interval is
        // followed by the free-delivery line.
        deliveryView.subtitle = when (state) {
            is DeliverySubtitleState.Hidden -> context.getString(R.string.calculating)
            is DeliverySubtitleState.Empty -> ""
            is DeliverySubtitleState.Pending -> context.getString(R.string.delivery_not_available_now)
            is DeliverySubtitleState.Known -> state
                .address?.let { address ->
                    buildIntervalText(formatDateTime(address), state.freeFrom)
                } ?: ""
        }
    }

    private fun DeliveryInfoBinding.bindPickup(state: PickupState) {
        // Pickup is always visible; only enabled follows the state.
        updateDeliveryOption(
            view = pickupView,
            visible = true,
            enabled = state.enabled,
        )
        pickupView.subtitle = when (state) {
            is PickupState.Closed -> context.getString(R.string.calculating)
            is PickupState.Unavailable -> context.getString(R.string.closest_pharmacy_not_available)
            is PickupState.Available -> {
                // count picks the plural form and is also its format argument. For example, count
                // 3 yields the form for 3 filled with 3, which String.format then puts into the
                // availability text using the default locale.
                val pharmacies = context.resources.getQuantityString(
                    R.plurals.pharmacies, state.count, state.count
                )
                val subtitle = context.getString(R.string.closest_pharmacy_available)
                String.format(subtitle, pharmacies)
            }
        }
    }

    private fun updateDeliveryOption(
        view: LanmenixDeliveryTypeView,
        visible: Boolean,
        enabled: Boolean,
    ) {
        view.isVisible = visible
        view.isEnabled = enabled
    }

    /**
     * Both a null address and a null dateTime fall back to the calculating text. Tomorrow's dates
     * use a time-only string, and any other date includes the formatted date.
     */
    private fun buildDeliveryTimeText(state: FastDeliveryState.Scheduled): SpannableStringBuilder {
        val address = state.address?.dateTime?.let { dateTime ->
            when {
                DateTime.isTomorrow(dateTime) -> context
                    .getString(R.string.delivery_time_tomorrow, DateTime.toTime(dateTime))

                else -> context.getString(
                    R.string.delivery_time, DateFormatter.formatDate(dateTime), DateTime.toTime(dateTime)
                )
            }
        } ?: context.getString(R.string.calculating)
        return SpannableStringBuilder(address)
    }

    /**
     * Both bounds must be present. If either is null, the subtitle is empty rather than a
     * one-sided range.
     */
    private fun buildRangeSubtitle(state: FastDeliveryState.Range): CharSequence {
        val min = state.range?.min
        val max = state.range?.max
        return when {
            min != null && max != null -> SpannableStringBuilder(
                context.getString(R.string.delivery_price_range, min, max)
            )

            else -> ""
        }
    }

    private fun buildIntervalSubtitle(state: FastDeliveryState.Interval): CharSequence {
        val intervalText = context.getString(R.string.delivery_price)
        return buildIntervalText(intervalText, state.freeFrom)
    }

    /**
     * The newline and free-delivery line are added only when that text is not blank. For example,
     * with FreeFromState.None the result is just the subtitle.
     */
    private fun buildIntervalText(
        subtitle: String,
        freeFrom: FreeFromState,
    ): SpannableStringBuilder {
        val textWithPrice = buildFreeFromText(freeFrom)
        val baseSubTitle = SpannableStringBuilder(subtitle)
        if (textWithPrice.isNotBlank()) {
            baseSubTitle.append("\n").append(textWithPrice)
        }
        return baseSubTitle
    }

    /**
     * A null address gives an empty string through orEmpty. The lambda parameter shadows the
     * function parameter of the same name.
     */
    private fun formatDateTime(dateTime: App42OrderAddress?): String = dateTime
        ?.let { dateTime ->
            context.getString(
                R.string.available_delivery_interval,
                DateFormatter.formatDate(dateTime.dateTime),
                DateTime.toTime(dateTime.dateTime)
            )
        }
        .orEmpty()

    /**
     * None gives empty text and Amount gives the free_from string with the formatted price. Any
     * other subtype gives the plain free_delivery text.
     */
    private fun buildFreeFromText(freeFrom: FreeFromState): SpannableStringBuilder {
        val freeText = context.getString(R.string.free_delivery)
        val subtitle: String = when (freeFrom) {
            FreeFromState.None          -> ""
            is FreeFromState.Amount     -> {
                val price = freeFrom.value.formatPrice()
                context.getString(R.string.free_from, price)
            }
            else                        -> freeText
        }
        val freeTextWithPrice = SpannableStringBuilder(subtitle)
        if (subtitle.isNotBlank()) {
            // Bolds the first occurrence of the free_delivery text. For the plain case that is the
            // whole string; for Amount the free_from text is expected to contain it, since
            // indexOf's result is used directly as the span start.
            freeTextWithPrice.setSpan(
                StyleSpan(Typeface.BOLD),
                freeTextWithPrice.indexOf(freeText),
                freeTextWithPrice.indexOf(freeText) + freeText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return freeTextWithPrice
    }

    /**
     * The close icon appears only for non-blank text, so an empty field shows no clear control.
     */
    private fun DeliveryInfoBinding.setAddressTextView(text: String) {
        addressField.setText(text)
        closeIconIv.isVisible = text.isNotBlank()
    }


    /**
     * The layout, progress bar and loading title are switched together, so the three always agree.
     */
    private fun DeliveryInfoBinding.setLoadingVisible(isVisible: Boolean) {
        loadingLayout.isVisible = isVisible
        when {
            isVisible -> progressBar.showWithBlocking()
            else -> progressBar.hideWithUnblocking()
        }
        infoLoadingTitle.isVisible = isVisible
    }

    private fun DeliveryInfoBinding.setEmptySearchVisible(isVisible: Boolean) {
        emptySearchResultIv.isVisible = isVisible
        emptySearchResultTv.isVisible = isVisible
        emptySearchResultBackgroundIv.isVisible = isVisible
    }

    private fun DeliveryInfoBinding.setInfoVisible(isVisible: Boolean) {
        infoTitle.isVisible = isVisible
        chooseAddressButton.isVisible = isVisible
        deliveryView.isVisible = isVisible
        fastDeliveryView.isVisible = isVisible
        pickupView.isVisible = isVisible
    }

    /**
     * When there is no behavior, the state change is skipped but the visibility changes made
     * before it still apply.
     */
    private fun setBottomSheetState(state: Int) {
        // from() throws when the view has no BottomSheetBehavior
        runCatching {
            BottomSheetBehavior.from(this)
        }.getOrNull()?.setState(state)
    }

    // endregion

    // region Listeners

    private fun DeliveryInfoBinding.setListeners() {
        // Clicks go only to the view model; the view keeps no state of its own for them.
        addressField.setOnClickListener {
            viewModel?.onAddressFieldClick()
        }
        closeIconIv.setOnClickListener {
            viewModel?.onCloseClick()
        }
        chooseAddressButton.setOnClickListener {
            viewModel?.onChooseAddressClick()
        }
    }

    // endregion

    // region Bind

    fun onLifecycleOwnerAttached(
        lifecycleOwner: LifecycleOwner,
        viewModel: DeliveryInfoViewModel,
    ) {
        // Assigned first so the setters below and the click handlers can reach the view model as
        // soon as this returns.
        this.viewModel = viewModel
        binding.setListeners()
        // These event flows run for the whole lifecycleScope and are not paused when the owner
        // leaves RESUMED, unlike the state collection below.
        viewModel
            .addressTextChanges()
            .onEachValue { listener?.onAddressTextChanged() }
            .launchIn(lifecycleOwner.lifecycleScope)
        viewModel
            .confirmEvents()
            .onEachValue { listener?.onConfirm() }
            .launchIn(lifecycleOwner.lifecycleScope)
        viewModel
            .pickedAddresses()
            .onEachValue { listener?.onAddressPicked(it) }
            .launchIn(lifecycleOwner.lifecycleScope)
        val state = viewModel.state()
        // launchWhenResumed suspends collection while the owner is below RESUMED, so the UI is
        // rendered only when it can be seen.
        lifecycleOwner.lifecycleScope.launchWhenResumed {
            state.collect { binding.renderState(it) }
        }
        val addressText = viewModel.addressText()
        lifecycleOwner.lifecycleScope.launchWhenResumed {
            // Updates the field text and the close icon's visibility together from each emitted
            // string.
            addressText.collect { binding.setAddressTextView(it) }
        }
    }

    /**
     * Like the other setters here, this is only passed on to the view model, and nothing happens
     * before attach.
     */
    fun selectAddress(address: Address) {
        viewModel?.pickAddress(address)
    }

    fun setAddressText(text: String) {
        viewModel?.updateAddressText(text)
    }

    fun setWrongAddressError(address: Address) {
        viewModel?.setWrongAddressError(address)
    }

    fun setRegion(region: Region) {
        viewModel?.setRegion(region)
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setListener(listener: DeliveryInfoListener) {
        this.listener = listener
    }

    // endregion

    // region Listener

    interface DeliveryInfoListener {

        fun onAddressTextChanged()

        /**
         * Receives each address emitted by the view model's pickedAddresses flow.
         */
        fun onAddressPicked(address: Address)

        /**
         * Called once for each value from confirmEvents, while the lifecycle scope is active.
         */
        fun onConfirm()
    }

    // endregion
}
