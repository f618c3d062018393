/*
 * Hosts the courier and pickup forms plus brief offer and interval views from one inflated layout.
 * It switches between the two forms according to the view model passed to setViewModel. The group
 * records which form is selected and registers itself as that form's widget listener. When the
 * widget reports new info for the selected delivery type, the matching form's view model is
 * refreshed. Reports for the other type are only stored.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.group

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat

import app.databinding.CheckoutDeliveryBinding

import widget.DeliveryWidgetListener

import ru.sylalio.lanmenix.checkout.view.checkout_offers.brief.CheckoutOffersBriefView
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryActions
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryInfo
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryTypeView
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryDataView
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.brief.CheckoutIntervalBriefView
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupDataView
import ru.sylalio.lanmenix.checkout.view.delivery.pickup.PickupViewModel
import ru.sylalio.lanmenix.core.model.enums.DeliveryType

/**
 * Группа вьюх с возможностью изменением способа получения
 */
class DeliveryGroupView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attributeSet, defStyleAttr), DeliveryWidgetListener {
    /**
     * Inflates with attachToParent true, so the layout's children become children of this
     * LinearLayoutCompat.
     */
    private val binding: CheckoutDeliveryBinding =
        CheckoutDeliveryBinding.inflate(LayoutInflater.from(context), this, true)

    // Вью для отображения курьерской доставки
    val deliveryView: DeliveryDataView
        get() = binding.deliveryDataViewDeliveryGroupCourier

    // Вью для самовывоза
    val pickupView: PickupDataView
        get() = binding.pickupDataViewDeliveryGroupPickup

    val checkoutOffersView: CheckoutOffersBriefView
        get() = binding.checkoutOffersViewDeliveryGroupCounter

    val intervalBriefView: CheckoutIntervalBriefView
        get() = binding.intervalBriefViewDeliveryGroupChoosingTime

    // вью выбранного способа доставки
    private var selectedPair: Pair<DeliveryType?, DeliveryTypeView?>? = null

    // последний тип доставки и данные, пришедшие от виджета
    private var pendingPair: Pair<DeliveryType, DeliveryInfo>? = null

    private fun attachWidgetListener() {
        // Only the currently selected form gets this group as its listener.
        selectedPair?.second?.apply { widgetListener = this@DeliveryGroupView }
    }

    private fun refreshSelectedViewModel() {
        var selected = selectedPair
        // Guards against refreshing when the latest widget report belongs to another delivery
        // type, including when no report has arrived yet.
        if (pendingPair?.first != selected?.first) {
            selected = null
        }
        // The info in pendingPair is not handed over. The view model is only asked to refresh.
        selected?.let { it.second?.viewModel?.refresh() }
    }

    private fun pairFor(view: DeliveryTypeView): Pair<DeliveryType?, DeliveryTypeView?> = view.deliveryType to view

    override fun onDeliveryInfoChanged(type: DeliveryType, info: DeliveryInfo) {
        // Stored even when the type is not selected, so the latest report is always kept.
        pendingPair = type to info
        if (type == selectedPair?.first) {
            refreshSelectedViewModel()
        }
    }

    /**
     * Установка способа доставки
     */
    fun setViewModel(viewModel: DeliveryActions?) {
        when (viewModel) {
            null -> {
                // Hides whole views and returns early. The previous selection and listener stay in
                // place.
                pickupView.visibility = View.GONE
                deliveryView.visibility = View.GONE
                return
            }
            is DeliveryViewModel -> {
                selectedPair = pairFor(deliveryView)
                // Only the inner layout of the other form is hidden, so its outer part stays
                // visible for switching.
                pickupView.innerLayout.visibility = View.GONE
                deliveryView.setViewModel(viewModel)
            }
            is PickupViewModel -> {
                selectedPair = pairFor(pickupView)
                deliveryView.innerLayout.visibility = View.GONE
                pickupView.setViewModel(viewModel)
            }
        }
        // A DeliveryActions of any other type matches no branch and re-attaches the listener to
        // the previous selection.
        attachWidgetListener()
    }
}
