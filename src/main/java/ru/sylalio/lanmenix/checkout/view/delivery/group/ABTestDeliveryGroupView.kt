/*
 * Holds a courier widget and a pickup widget, keyed by each widget's deliveryType, and coordinates
 * them. After setViewModel attaches this group as their listener, the widgets report through
 * DeliveryWidgetListener. onDeliveryInfoChanged stores the info per type and fires the delivery or
 * pickup listener. Once every widget has reported, it runs the single-enabled and single-disabled
 * handling and then childrenLoadedListener. Selecting or deselecting a type pushes the matching
 * state to the other widgets' view models. Each impression event is tracked at most once, guarded
 * by the deliveryShown and pickupShown flags, and only once the widget is visible in the given
 * scroll view and its info has arrived.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.group

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import nq.DeliveryWidgetListener
import rm.Analytics
import ru.sylalio.lanmenix.checkout.view.delivery.base.BaseDeliveryDataView
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryInfo
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.ABTestDeliveryDataView
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.ABTestPickupDataView
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewState
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.stateLiveData
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import sm.CourierShownEvent
import sm.PickupAvailabilityEvent
import sm.PickupPriceEvent
import xp.DeliveryGroupBinding
import z50.ViewVisibilityUtils

/**
 * Containing custom views to delivery and pickup. ABTest View
 * */
class ABTestDeliveryGroupView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int = 0):
    LinearLayoutCompat(context, attributeSet, defStyleAttr), DeliveryWidgetListener {

    //view binding
    private val binding: DeliveryGroupBinding = DeliveryGroupBinding.inflate(LayoutInflater.from(context), this, true)

    //delivery data
    private val deliveryDataView: ABTestDeliveryDataView = binding.deliveryDataViewDeliveryGroupCourierABTest
    private val pickupDataView: ABTestPickupDataView = binding.pickupDataViewDeliveryGroupPickupABTest
    /**
     * The size of this map is the number of distinct reports onDeliveryInfoChanged waits for
     * before it runs the single-type handling.
     */
    private val widgetsByType: Map<DeliveryType, BaseDeliveryDataView> = mapOf(
        deliveryDataView.toWidgetPair(),
        pickupDataView.toWidgetPair()
    )

    //widget info objects by type
    private val infoByType: MutableMap<DeliveryType, DeliveryInfo> = LinkedHashMap()

    /**
     * Each flag is set once its impression event is sent and is never reset here, so each event
     * goes out at most once per view instance.
     */
    private var deliveryShown = false
    private var pickupShown = false

    fun getDeliveryView(): ABTestDeliveryDataView {
        return deliveryDataView
    }

    fun getPickupView(): ABTestPickupDataView {
        return pickupDataView
    }

    /**
     * Setting a pickup ViewModel
     * */
    fun setViewModel(pickupViewModel: PickupViewModel) {
        // Widget listeners are attached only here. No info or selection callback reaches this
        // group until setViewModel has run.
        pickupDataView.setViewModel(pickupViewModel)
        attachWidgetListeners()
    }

    /**
     * Attaching widget callbacks
     * */
    private fun attachWidgetListeners() {
        widgetsByType.values.forEach { widget ->
            widget.setWidgetListener(this)
        }
    }

    /**
     * Processing a situation where only one type of delivery is available
     * */
    private fun handleSingleEnabledType() {
        // Only the isEnabled flag counts here. For example, with DELIVERY disabled and PICKUP
        // enabled, one entry remains: pickup's view model gets setAsSingleEnabled and the layout
        // is reordered. If both or neither are enabled, nothing happens.
        val enabledItems = infoByType.filterValues { it.isEnabled }
        if (enabledItems.size == 1) {
            val selectedType = enabledItems.keys.first()
            val widget = widgetsByType[selectedType]
            widget?.viewModel?.setAsSingleEnabled()
            when (selectedType) {
                // Only a lone pickup changes the layout. A lone courier keeps the existing order.
                DeliveryType.PICKUP -> applyConstraints()
                else -> return
            }
        }
    }

    /**
     * Processing a situation where only one type of delivery is unavailable
     * */
    private fun handleSingleDisabledType() {
        // This check uses isAvailable, not isEnabled. It acts only when the one unavailable type
        // is also selected. For example, pickup unavailable and selected makes pickup's view model
        // setAsSingleDisabled, but pickup unavailable and not selected changes nothing.
        val disabledItems = infoByType.filterValues { !it.isAvailable }
        if (disabledItems.size == 1) {
            val selectedItem = disabledItems.entries.first()
            val selectedType = selectedItem.key
            val widget = widgetsByType[selectedType]
            if (selectedItem.value.isSelected) {
                widget?.viewModel?.setAsSingleDisabled()
            }
        }
    }

    /**
     * Set up constraints between picked up and delivered
     * */
    private fun applyConstraints() {
        val deliveryId = deliveryDataView.id
        val pickupId = pickupDataView.id

        // Cloning keeps every other constraint of the root. Only these two links change: pickup
        // goes to the top of the parent and delivery goes below pickup, so pickup is shown first.
        with(binding.deliveryTypesRootABTest) {
            val set = ConstraintSet()
            set.clone(this)
            set.connect(deliveryId, ConstraintSet.TOP, pickupId, ConstraintSet.BOTTOM)
            set.connect(pickupId, ConstraintSet.TOP, id, ConstraintSet.TOP)
            set.applyTo(this)
        }
    }

    /**
     * Map a widget to a pair of (DeliveryType: BaseDeliveryDataView)
     * */
    private fun BaseDeliveryDataView.toWidgetPair(): Pair<DeliveryType, BaseDeliveryDataView> {
        return deliveryType to this
    }

    /**
     * Track analytics for delivery and pickup views
     * */
    fun trackAnalytics(analytics: Analytics, scrollView: NestedScrollView){
        // Each tracker checks its own flag, so repeated calls (for example, on every scroll) send
        // each event only once.
        trackDeliveryShown(analytics, scrollView)
        trackPickupShown(analytics, scrollView)
    }

    /**
     * Delivery info event
     * */
    fun trackDeliveryShown(analytics: Analytics, scrollView: NestedScrollView){

        if (deliveryShown){
            return
        }

        with(deliveryDataView){
            // Leaving early here keeps the flag false, so a later call can still send the event
            // once the widget scrolls into view.
            if (innerLayout.visibility != View.VISIBLE || !ViewVisibilityUtils.isVisibleIn(scrollView, this)){
                return@with
            }
            // The event needs the courier info. Without it, nothing is recorded and a later call
            // retries.
            if (infoByType[DeliveryType.DELIVERY] == null){
                return
            }

            deliveryShown = true

            // The event carries the enabled flag of the stored courier info.
            val deliveryType = infoByType[DeliveryType.DELIVERY]?.isEnabled ?: false
            val event = CourierShownEvent(deliveryType)
            analytics.track(event)
        }
    }

    /**
     * Pickup info event
     * */
    fun trackPickupShown(analytics: Analytics, scrollView: NestedScrollView){
        if (pickupShown){
            return
        }

        with(pickupDataView){
            if (innerLayout.visibility != View.VISIBLE || !ViewVisibilityUtils.isVisibleIn(scrollView, this)){
                return@with
            }
            if (infoByType[DeliveryType.PICKUP] == null){
                return
            }

            // If the view model is not a PickupViewModel, viewState is null. Tracking then goes
            // ahead with the fallback values below.
            val viewModel = this@with.viewModel as? PickupViewModel
            val viewState = viewModel?.stateLiveData()?.value

            // An error state returns without setting the flag, so a later call can still send the
            // events.
            if (viewState is PickupViewState.ErrorState){
                return
            }else{
                pickupShown = true
            }

            val isReadyOrSelected = viewState is PickupViewState.ReadyState || viewState is PickupViewState.SelectedState
            // Ready and selected states report isAvailable. Any other non-error state falls back
            // to isEnabled, and a null state gives false. For example, ReadyState with isAvailable
            // true sends true.
            val pickupAvailability = viewState?.isAvailable?.takeIf { isReadyOrSelected } ?: viewState?.isEnabled ?: false
            // The first non-null of the price, error and disabled texts is used, or an empty
            // string if all three are null.
            val selectedPriceString = currentPriceText ?: currentErrorText?: currentDisabledText?: ""

            analytics.track(PickupAvailabilityEvent(pickupAvailability))
            analytics.track(PickupPriceEvent(selectedPriceString))
        }
    }

    /**
     * Callback on receiving data from a child widget
     * */
    override fun onDeliveryInfoChanged(type: DeliveryType, info: DeliveryInfo) {
        // A repeated report from the same type overwrites the earlier one, so the map size counts
        // distinct types.
        infoByType[type] = info
        if (type == DeliveryType.DELIVERY) {
            // Every courier report fires the delivery listener. Every other report passes the
            // current pickup state to the pickup listener, but only when that state is non-null.
            deliveryShownListener()
        } else {
            (pickupDataView.viewModel as? PickupViewModel)?.stateLiveData()?.value?.let(pickupChangedListener)
        }
        // This runs on every report once all types have reported, not only the first time. The
        // single-type handling and childrenLoadedListener can therefore run more than once.
        if (infoByType.size == widgetsByType.size) {
            handleSingleEnabledType()
            handleSingleDisabledType()
            childrenLoadedListener.invoke()
        }
    }

    /**
     * Callback on type select action confirmed
     * */
    override fun onTypeSelected(type: DeliveryType) {
        // Every widget other than the selected type is told that a type was chosen.
        val otherTypesWidgets = widgetsByType.filterKeys { k -> k != type }.values
        otherTypesWidgets.forEach { widget -> widget.viewModel?.setAsTypeSelected() }
    }

    /**
     * Callback on type deselect action confirmed
     * */
    override fun onTypeDeselected(type: DeliveryType) {
        val otherTypesWidgets = widgetsByType.filterKeys { k -> k != type }
        // Every widget other than the deselected type is set inactive.
        otherTypesWidgets.forEach { widget -> widget.value.viewModel?.setActive(false) }
    }

    /**
     * Register a handler that responds to the loading of both widgets
     * */
    var childrenLoadedListener: () -> Unit = {}

    /**
     * Both listeners default to no-ops until a setter replaces them.
     */
    private var deliveryShownListener: () -> Unit = {}
    private var pickupChangedListener: (PickupViewState) -> Unit = {}

    /** Runs each time the courier widget reports its info. */
    fun setOnDeliveryShownListener(listener: () -> Unit) {
        deliveryShownListener = listener
    }

    /** Runs with the pickup state each time the pickup widget reports its info. */
    fun setOnPickupChangedListener(listener: (PickupViewState) -> Unit) {
        pickupChangedListener = listener
    }

    /**
     * The var property already generates a JVM setter named setChildrenLoadedListener with the
     * same signature. This function needs a different JVM name to avoid the clash.
     */
    @JvmName("replaceChildrenLoadedListener")
    fun setChildrenLoadedListener(listener: () -> Unit) {
        childrenLoadedListener = listener
    }

    /** Tracks both widgets' impressions once they show inside [scrollView]. */
    fun trackVisibility(analytics: Analytics, scrollView: NestedScrollView) = trackAnalytics(analytics, scrollView)
}
