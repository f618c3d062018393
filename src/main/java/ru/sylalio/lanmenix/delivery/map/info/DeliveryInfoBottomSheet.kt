/*
 * Shows a bottom sheet with an address field and the delivery methods available for that address.
 * It is driven by a screen model's state and action/event loop. On first composition the screen
 * sends the address and region, then either Loaded or Failed for the saved address. It renders
 * loading, empty or info content from `viewState`, and turns each one-shot event from the model
 * into a result for the address sheet before popping itself. The class is Parcelable by hand, so
 * its four constructor values survive being saved and restored.
 */
package ru.sylalio.lanmenix.delivery.map.info

import app.user.model.SavedAddress
import android.content.Context
import android.graphics.Typeface
import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import bottomsheet.EaptekaBottomSheetContent
import app.ui2.ButtonColors
import app.ui2.SecondaryButton
import app.format.DateFormatUtils
import app.obmedor.DateUtils2
import deliveryinfo.DeliveryInfoAction
import deliveryinfo.DeliveryInfoEvent
import delivery.info.DeliveryInfoState
import ru.sylalio.lanmenix.R
import deliverytypes.DeliveryType
import app.designsystem.delivery.LanmenixDeliveryTypeView
import delivery.model.Interval
import loader.CircularLoader
import routing.compose.localBottomSheetState
import navigation.currentResultBuffer
import events.EventWrapper
import app.ui.formatPrice
import app.region.Region
import ru.sylalio.lanmenix.core.navigation.compose.screen.OptSingleStateScreen
import app.address.event.UserAddressBottomSheetResult
import screenmodel.rememberKoinScreenModel
import app.ui.input.LanmenixTextField
import app.chat.pharmacist.ColorTokens
import app.chat.pharmacist.Typography
import app.ui.compose.showIf
import app.ui.compose.noRippleClick

/**
 * The constructor values are fixed inputs from the caller. `error` is an optional string resource
 * id shown under the address field, and `address` and `region` seed the Details action. The `id`
 * of `savedAddress` decides whether Loaded or Failed is sent. All four are written to and read
 * from a Parcel in the same order.
 */
internal class DeliveryInfoBottomSheet(
    private val error: Int?,
    private val address: String,
    private val region: Region,
    private val savedAddress: SavedAddress,
) : OptSingleStateScreen<DeliveryInfoState, DeliveryInfoAction, DeliveryInfoEvent, DeliveryInfoScreenModel>() {

    /**
     * The model is obtained through Koin-backed remembering, so the same instance is reused across
     * recompositions of this screen.
     */
    @Composable
    override fun rememberScreenModel(): DeliveryInfoScreenModel = rememberKoinScreenModel()

    /**
     * Combines three concerns. A one-time start-up effect sends the initial actions, the sheet
     * content is rendered from `state`, and a lifecycle-bound collector maps model events to
     * navigation results.
     */
    @Composable
    override fun RenderState(
        state: State<DeliveryInfoState>,
        onAction: (DeliveryInfoAction) -> Unit,
    ) {
        val resultStore = currentResultBuffer()
        val bottomSheetNavigator = localBottomSheetState
        val screenModel = rememberScreenModel()

        // Keyed on Unit, so it runs once when the screen enters composition and not on later
        // recompositions. Details is always sent before Loaded or Failed.
        LaunchedEffect(Unit) {
            onAction(DeliveryInfoAction.Details(address, region))
            // An id of -1 sends Failed with the same saved address; any other id sends Loaded.
            if (savedAddress.id != -1) onAction(DeliveryInfoAction.Loaded(savedAddress))
            else onAction(DeliveryInfoAction.Failed(savedAddress))
        }
        EaptekaBottomSheetContent(
            title = stringResource(R.string.delivery_info_title),
            isFullscreen = false,
            isScrollable = false,
        ) { DataGroup(state, onAction) }

        // Passes the screen's result back to the address chooser and closes the sheet
        val events = screenModel.events
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the events object, so the collector restarts only if the model exposes a
        // different events instance.
        LaunchedEffect(events) {
            // Collection runs only while the lifecycle is at least STARTED. It is cancelled when
            // the screen stops and started again when it returns, so events are not handled in the
            // background.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null wrapper, or one whose `getContentIfNotHandled` yields null, is skipped
                // entirely, including the pop. Selected, Cancelled and Other map to NavigateBack,
                // HideUserAddressBottomSheet and ChangeAddress on the same keyed result flow.
                events.collect { wrapper ->
                    wrapper?.getContentIfNotHandled()?.let { event ->
                        when (event) {
                            is DeliveryInfoEvent.Selected -> resultStore.getResultFlow<UserAddressBottomSheetResult>(
                                UserAddressBottomSheetResult::class.java.name,
                                "key_user_address_bottom_sheet_result",
                            ).tryEmit(EventWrapper(UserAddressBottomSheetResult.NavigateBack))

                            is DeliveryInfoEvent.Cancelled -> resultStore.getResultFlow<UserAddressBottomSheetResult>(
                                UserAddressBottomSheetResult::class.java.name,
                                "key_user_address_bottom_sheet_result",
                            ).tryEmit(EventWrapper(UserAddressBottomSheetResult.HideUserAddressBottomSheet))

                            is DeliveryInfoEvent.Other -> resultStore.getResultFlow<UserAddressBottomSheetResult>(
                                UserAddressBottomSheetResult::class.java.name,
                                "key_user_address_bottom_sheet_result",
                            ).tryEmit(EventWrapper(UserAddressBottomSheetResult.ChangeAddress))
                        }
                        // Runs after each of the three branches, so every handled event closes
                        // this sheet once its result has been emitted.
                        bottomSheetNavigator.pop()
                    }
                }
            }
        }
    }

    /**
     * Lays out the address row above a content box. The box shows the method list only for Info,
     * the empty picture for Failed, and the loader for Loading or Empty.
     */
    @Composable
    private fun DataGroup(
        state: State<DeliveryInfoState>,
        onAction: (DeliveryInfoAction) -> Unit,
    ) {
        // The click lambdas below are wrapped in remember, so they keep the same identity across
        // recompositions and all route through this one dispatcher.
        val dispatchAction = remember<(DeliveryInfoAction) -> Unit> { { onAction(it) } }
        val content = state.value.viewState

        Column(modifier = Modifier.padding(top = 12.dp)) {
            Box {
                Box {
                    // The field ignores typing because its change handler does nothing; its text
                    // always comes from `state.value.address`. When `error` is non-null, its
                    // resource id is resolved to the supporting text.
                    LanmenixTextField(
                        value = state.value.address,
                        onValueChange = remember<(String) -> Unit> { {} },
                        label = stringResource(R.string.delivery_info_address_label),
                        supportingText = if (error != null) stringResource(error) else null,
                    )
                    // Covers the read-only field so that a tap opens address editing
                    Box(
                        modifier = Modifier.matchParentSize()
                            .background(ColorTokens.colorTransparentWhite)
                            .noRippleClick(
                                onClick = remember { { dispatchAction(DeliveryInfoAction.Edit) } },
                            )
                    )
                }
                // The change-address icon is drawn only for a non-blank address. It is aligned to
                // the end of the outer Box, on top of the field and its overlay, so its own click
                // sends ChangeAddress rather than Edit.
                showIf(state.value.address.isNotBlank()) {
                    Image(
                        modifier = Modifier.align(Alignment.CenterEnd).padding(end = 16.dp)
                            .noRippleClick(
                                onClick = remember { { dispatchAction(DeliveryInfoAction.ChangeAddress) } },
                            ),
                        painter = painterResource(R.drawable.change_address),
                        contentDescription = stringResource(R.string.delivery_info_change_address),
                        colorFilter = ColorFilter.tint(ColorTokens.colorSuccess),
                    )
                }
            }
            // The three branches below are independent checks on the same `content`. A state that
            // is none of Info, Failed, Loading or Empty leaves this box empty.
            Box {
                // The smart cast to Info gives access to the fast delivery, delivery and pickup
                // states used by the rows below.
                if (content is DeliveryScreenState.Info) {
                    Column {
                        Text(
                            modifier = Modifier.padding(top = 20.dp),
                            text = stringResource(R.string.delivery_info_methods_title),
                            style = Typography.titleMedium,
                        )
                        // Fast delivery is hidden unless `isFastActive`; when shown,
                        // `isFastAvailable` decides whether the row is enabled.
                        showIf(content.fastDeliveryState.isFastActive) {
                            LanmenixDeliveryTypeView(
                                modifier = Modifier.padding(top = 16.dp),
                                title = stringResource(R.string.delivery_info_fast_delivery),
                                subtitle = rememberFastDeliverySubtitle(fastDeliveryStatus = content.fastDeliveryState),
                                deliveryType = DeliveryType.FAST_DELIVERY,
                                isEnabled = content.fastDeliveryState.isFastAvailable,
                            )
                        }
                        // The courier row appears only when delivery `isAvailable`. Its enabled
                        // flag is read from the delivery state's `isFastAvailable`.
                        showIf(content.deliveryState.isAvailable) {
                            LanmenixDeliveryTypeView(
                                modifier = Modifier.padding(top = 16.dp),
                                title = if (content.deliveryState.isAllHours) {
                                    stringResource(R.string.delivery_info_delivery_service)
                                } else {
                                    stringResource(R.string.delivery_info_delivery)
                                },
                                subtitle = rememberDeliverySubtitle(deliveryStatus = content.deliveryState),
                                deliveryType = DeliveryType.DELIVERY,
                                isEnabled = content.deliveryState.isFastAvailable,
                            )
                        }
                        // Pickup is always listed; only its enabled flag depends on
                        // `pickupState.isAvailable`.
                        LanmenixDeliveryTypeView(
                            modifier = Modifier.padding(top = 16.dp),
                            title = stringResource(R.string.delivery_info_pickup),
                            subtitle = rememberPickUpSubtitle(pickupStatus = content.pickupState),
                            deliveryType = DeliveryType.PICKUP,
                            isEnabled = content.pickupState.isAvailable,
                        )
                        SecondaryButton(
                            modifier = Modifier.padding(top = 20.dp),
                            text = stringResource(R.string.delivery_info_confirm),
                            colors = ButtonColors.Primary(),
                            onClick = remember { { dispatchAction(DeliveryInfoAction.Confirm) } },
                        )
                    }
                }
                // Failed shows a static picture and message, with no retry control on this screen.
                showIf(content is DeliveryScreenState.Failed) {
                    EmptyGroup()
                }
                // Loading and Empty share the same 300 dp loader block, centred in the content
                // box.
                showIf(content is DeliveryScreenState.Loading || content is DeliveryScreenState.Empty) {
                    LoadingGroup(
                        modifier = Modifier.fillMaxWidth().height(300.dp).align(Alignment.Center)
                    )
                }
            }
        }
    }

    /**
     * Maps each fast delivery status to one subtitle string. Down, Available and FreeFrom are
     * delegated to the span-building formatters and flattened to String here.
     */
    @Composable
    private fun rememberFastDeliverySubtitle(fastDeliveryStatus: FastDeliveryState): String {
        val context = LocalContext.current
        // remember is keyed on fastDeliveryStatus, so the subtitle is recomputed whenever the
        // status changes. The same holds for the pickup and delivery subtitles.
        return remember(fastDeliveryStatus) {
            // The when has no else branch, so a new status type will need its own branch here
            // before the code compiles.
            when (val it = fastDeliveryStatus) {
                is FastDeliveryState.FastDeliveryUnknown -> {
                    context.getString(R.string.delivery_info_not_available)
                }

                is FastDeliveryState.FastDeliveryBusy -> {
                    context.getString(R.string.delivery_info_no_data)
                }

                is FastDeliveryState.FastDeliveryDown -> {
                    // Down shows a "from–to" time range only when both interval ends are known,
                    // otherwise an empty subtitle.
                    formatFastDeliverySubtitle(it, context).toString()
                }

                is FastDeliveryState.FastDeliveryAvailable -> {
                    formatDeliverySubtitle(it, context).toString()
                }

                is FastDeliveryState.FastDeliveryClosed, is FastDeliveryState.FastDeliverySleep -> {
                    context.getString(R.string.delivery_info_fast_delivery_closed)
                }

                is FastDeliveryState.FastDeliveryOff -> ""
                is FastDeliveryState.FastDeliveryFreeFrom -> {
                    // FreeFrom reuses the fixed free-from text followed by the threshold line
                    // built by formatIntervalText.
                    formatPickupSubtitle(it, context).toString()
                }
            }
        }
    }

    /**
     * Pickup text is either a fixed message or a count of pickup points.
     */
    @Composable
    private fun rememberPickUpSubtitle(pickupStatus: PickupState): String {
        val context = LocalContext.current
        return remember(pickupStatus) {
            when (pickupStatus) {
                is PickupState.PickupClosed -> {
                    context.getString(R.string.delivery_info_no_data)
                }

                is PickupState.PickupUnavailable -> {
                    context.getString(R.string.delivery_info_pickup_unavailable)
                }

                is PickupState.PickupAvailable -> {
                    // `amount` is passed twice: once to choose the plural form and once as its
                    // format argument. For example, an amount of 3 picks the form for 3 and fills
                    // in 3.
                    val quantityString = context.resources.getQuantityString(
                        R.plurals.pharmacies,
                        pickupStatus.amount,
                        pickupStatus.amount,
                    )
                    // The pluralised phrase is inserted into the pickup-points template with
                    // String.format.
                    String.format(context.getString(R.string.delivery_info_pickup_points), quantityString)
                }
            }
        }
    }

    /**
     * Unknown yields an empty subtitle, and so does DeliveryAvailable with a null interval,
     * through the final `orEmpty()`.
     */
    @Composable
    private fun rememberDeliverySubtitle(deliveryStatus: DeliveryStatus): String {
        val context = LocalContext.current
        return remember(deliveryStatus) {
            // For DeliveryAvailable, the first line is the day-month and hour-minute of
            // `interval.from`. The free-from text follows on a second line when it is not blank.
            when (deliveryStatus) {
                is DeliveryStatus.RequestError -> {
                    context.getString(R.string.delivery_info_no_data)
                }

                is DeliveryStatus.Unknown -> {
                    ""
                }

                is DeliveryStatus.DeliveryUnavailable -> {
                    context.getString(R.string.delivery_info_not_available)
                }

                is DeliveryStatus.DeliveryAvailable -> deliveryStatus.interval
                    ?.let { formatIntervalText(context, formatFastDeliveryInterval(it, context), deliveryStatus.freeFrom) }
                    ?.toString().orEmpty()
            }
        }
    }

    /**
     * Stacks two images in one centred Box, with the map drawn over the background image, followed
     * by the empty-state message.
     */
    @Composable
    private fun EmptyGroup() {
        Column {
            Box(
                modifier = Modifier.padding(top = 24.dp).fillMaxWidth(),
                contentAlignment = Alignment.Center,
            ) {
                Image(
                    modifier = Modifier.height(225.dp),
                    painter = painterResource(R.drawable.end_image),
                    contentDescription = null,
                )
                Image(
                    modifier = Modifier.height(192.dp).padding(top = 36.dp),
                    painter = painterResource(R.drawable.map),
                    contentDescription = null,
                )
            }
            Text(
                modifier = Modifier.padding(top = 16.dp, bottom = 24.dp),
                text = stringResource(R.string.delivery_info_empty),
                style = Typography.bodyMedium,
            )
        }
    }

    /**
     * The white background keeps the loader opaque within the size the caller passes in.
     */
    @Composable
    private fun LoadingGroup(modifier: Modifier) {
        Column(
            modifier = modifier.background(ColorTokens.colorWhite),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            CircularLoader(modifier = Modifier.size(50.dp))
            Text(
                modifier = Modifier.padding(top = 48.dp),
                text = stringResource(R.string.delivery_info_loading),
                style = Typography.titleMedium
            )
        }
    }

    /**
     * Builds the interval text and appends the free-from text on a new line only when that text is
     * not blank. So FreeFromAll, which gives "", leaves the interval text alone.
     */
    private fun formatIntervalText(
        context: Context,
        intervalText: String,
        freeFrom: FreeFromThreshold,
    ): SpannableStringBuilder {
        val freeFromText = formatFreeFrom(freeFrom, context)
        val text = SpannableStringBuilder(intervalText)
        if (freeFromText.isNotBlank()) {
            text.append("\n").append(freeFromText)
        }
        return text
    }

    /**
     * Only `from` is used; `to` is ignored. A null interval gives "", which formatIntervalText
     * then treats like any other interval text.
     */
    private fun formatFastDeliveryInterval(interval: Interval?, context: Context) =
        interval?.let { iv ->
            context.getString(
                R.string.delivery_info_interval,
                DateFormatUtils.formatRussianDayMonth(iv.from),
                DateFormatUtils.formatHourMinute(iv.from),
            )
        } ?: ""

    /**
     * Returns "" for FreeFromAll and a formatted minimum amount for FreeFromMin. Any other
     * threshold gets the plain default text. A bold span is placed over the default text inside
     * the result.
     */
    private fun formatFreeFrom(freeFrom: FreeFromThreshold, context: Context): SpannableStringBuilder {
        val defaultText = context.getString(R.string.delivery_info_free_from)
        // FreeFromAll is matched by equality, while FreeFromMin is matched by type so that its
        // `min` can be passed to formatPrice.
        val value = when (freeFrom) {
            FreeFromThreshold.FreeFromAll -> ""
            is FreeFromThreshold.FreeFromMin -> context.getString(
                R.string.delivery_info_free_from_amount,
                formatPrice(context, freeFrom.min),
            )

            else -> defaultText
        }
        return SpannableStringBuilder(value).apply {
            if (value.isNotBlank()) {
                // The span starts at the first occurrence of `defaultText` in the value. In the
                // else branch the whole string is the default text, so all of it becomes bold.
                setSpan(
                    StyleSpan(Typeface.BOLD),
                    indexOf(defaultText),
                    indexOf(defaultText) + defaultText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
        }
    }

    /**
     * Uses the fixed free-from string as the first line, then the threshold line from
     * `pickup.freeFrom`.
     */
    private fun formatPickupSubtitle(pickup: FastDeliveryState.FastDeliveryFreeFrom, context: Context): CharSequence {
        val interval = context.getString(R.string.delivery_info_fast_delivery_free_from)
        return formatIntervalText(context, interval, pickup.freeFrom)
    }

    /**
     * Yields "today at HH:mm" when the interval start is today, otherwise the day-month plus time.
     * A missing interval or start falls back to the no-data text.
     */
    private fun formatDeliverySubtitle(dummy: FastDeliveryState.FastDeliveryAvailable, context: Context): CharSequence {
        val interval = dummy.interval?.from?.let { from ->
            when {
                // `isToday` is an extension from DateUtils2, brought into scope with `with`.
                with(DateUtils2) { from.isToday() } -> {
                    context.getString(R.string.delivery_info_today_at, DateFormatUtils.formatHourMinute(from))
                }

                else -> {
                    context
                        .getString(
                            R.string.delivery_info_date_at,
                            DateFormatUtils.formatRussianDayMonth(from),
                            DateFormatUtils.formatHourMinute(from),
                        )
                }
            }
        } ?: context.getString(R.string.delivery_info_no_data)

        // Wrapped as a builder only to match the CharSequence return type; no spans are added.
        return SpannableStringBuilder(interval)
    }

    /**
     * Both ends must be present; if either `from` or `to` is null, an empty String is returned.
     */
    private fun formatFastDeliverySubtitle(fastDelivery: FastDeliveryState.FastDeliveryDown, context: Context): CharSequence {
        val from = fastDelivery.interval?.from
        val to = fastDelivery.interval?.to
        return if (from != null && to != null) {
            SpannableStringBuilder(
                context.getString(
                    R.string.delivery_info_time_range,
                    DateFormatUtils.formatHourMinute(from),
                    DateFormatUtils.formatHourMinute(to),
                )
            )
        } else ""
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Writes, in order, a presence flag for `error` (0 for null, 1 followed by the value), then
     * the address, then the two Serializable values. `createFromParcel` must read them in exactly
     * this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (error == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(error)
        }
        writeString(address)
        writeSerializable(region)
        writeSerializable(savedAddress)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeliveryInfoBottomSheet> = object : Parcelable.Creator<DeliveryInfoBottomSheet> {
            override fun createFromParcel(source: Parcel): DeliveryInfoBottomSheet {
                // Reads the flag first and reads the error value only when the flag is not 0. The
                // address is asserted non-null, and the two Serializable values are cast back to
                // their types.
                return DeliveryInfoBottomSheet(
                    source.run { if (readInt() == 0) null else readInt() },
                    source.readString()!!,
                    source.readSerializable() as Region,
                    source.readSerializable() as SavedAddress,
                )
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<DeliveryInfoBottomSheet?> {
                return arrayOfNulls(size)
            }
        }
    }
}
