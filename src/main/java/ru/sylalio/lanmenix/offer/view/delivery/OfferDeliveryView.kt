/*
 * Shows an offer's delivery options as a vertical stack of rows, with one reusable child view for
 * each group of delivery kinds. Options arrive either directly through setData or from a
 * DeliveryViewModel, whose flows are collected while the lifecycle owner is resumed. Every
 * DeliveryType goes through showType, which fills the matching lazily created row and moves it to
 * the end of the layout. Sorting by index fixes the order: delivery rows first, then pickup, then
 * unavailability rows.
 */
package ru.sylalio.lanmenix.offer.view.delivery

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import extensions.findLifecycleOwner
import resources.Drawables
import resources.Ids
import java.util.Date
import ru.sylalio.lanmenix.offer.view.delivery.OfferDeliveryView.DeliveryType.AvailableDelivery
import ru.sylalio.lanmenix.offer.view.delivery.OfferDeliveryView.DeliveryType.DeliveryPreorder
import ru.sylalio.lanmenix.offer.view.delivery.OfferDeliveryView.DeliveryType.ErDelivery
import ru.sylalio.lanmenix.offer.view.delivery.OfferDeliveryView.DeliveryType.Pickup
import ru.sylalio.lanmenix.offer.view.delivery.OfferDeliveryView.DeliveryType.PickupPreorder
import ru.sylalio.lanmenix.offer.view.delivery.OfferDeliveryView.DeliveryType.UnavailableAlcoholDelivery
import ru.sylalio.lanmenix.offer.view.delivery.OfferDeliveryView.DeliveryType.UnavailableRecipeDelivery
import ru.sylalio.lanmenix.offer.view.offer.OfferAvailableDeliveryView
import ru.sylalio.lanmenix.offer.view.offer.OfferPickupDeliveryView
import ru.sylalio.lanmenix.offer.view.offer.OfferUnavailableDeliveryView

class OfferDeliveryView(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttrs: Int = 0
) :
    LinearLayout(context, attributeSet, defStyleAttrs) {

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    /**
     * Built on first access and then kept, so later updates refill the same instance instead of
     * creating new rows.
     */
    val offerUnavailableAlcoholDeliveryView by lazy { createUnavailableAlcoholView(context) }

    val offerUnavailableRecipeDeliveryView by lazy { createUnavailableRecipeView(context) }

    private val offerAvailableDelivery by lazy { createAvailableDeliveryView(context) }

    val offerPickupView by lazy { createPickupView(context) }

    init {
        orientation = VERTICAL
        background = ContextCompat.getDrawable(context, Drawables.offerDeliveryBackground)
        // These values are in pixels, not dp, because setPadding takes raw pixels.
        setPadding(0, 8, 0, 8)
    }

    /**
     * Removing and then re-adding puts the row at the end, so rows appear in the order the types
     * are passed in. For example, [Pickup(3), AvailableDelivery] is sorted to AvailableDelivery
     * (index 1) and then Pickup (index 2).
     */
    private fun showType(type: DeliveryType) {
        when (type) {
            UnavailableAlcoholDelivery -> {
                offerUnavailableAlcoholDeliveryView.setId(Ids.offerUnavailableAlcoholDelivery)
                offerUnavailableAlcoholDeliveryView.setData(type)
                removeView(offerUnavailableAlcoholDeliveryView)
                addView(offerUnavailableAlcoholDeliveryView)
            }
            UnavailableRecipeDelivery -> {
                offerUnavailableRecipeDeliveryView.setId(Ids.offerUnavailableRecipeDelivery)
                offerUnavailableRecipeDeliveryView.setData(type)
                removeView(offerUnavailableRecipeDeliveryView)
                addView(offerUnavailableRecipeDeliveryView)
            }
            // These three types share one row, so if more than one is passed, the row shows the
            // data of the last one handled.
            AvailableDelivery,
            is ErDelivery,
            is DeliveryPreorder -> {
                offerAvailableDelivery.setData(type)
                removeView(offerAvailableDelivery)
                addView(offerAvailableDelivery)
            }
            is Pickup,
            is PickupPreorder -> {
                offerPickupView.setData(type)
                removeView(offerPickupView)
                addView(offerPickupView)
            }
        }
    }

    fun setData(types: List<DeliveryType>) {
        // Clearing first means a row whose type is missing from the new list disappears.
        removeAllViews()
        types.sortedBy { it.index }.forEach { type ->
            showType(type)
        }

    }

    fun setData(vararg types: DeliveryType) {
       // No clearing happens here: rows for the listed types move to the end and rows already
       // shown stay in place.
       types.sortedBy { it.index }.forEach { type ->
            showType(type)
        }
    }

    fun setViewModel(viewModel: DeliveryViewModel) {
        // If no lifecycle owner is found, the safe calls skip both collectors and the view never
        // observes the model.
        val owner = findLifecycleOwner()
        owner?.lifecycleScope?.launchWhenResumed {
            viewModel.types.collect {
                setData(it)
            }
        }

        // A separate coroutine is needed because collect suspends until its flow completes, so a
        // second collect in the first block could be delayed indefinitely.
        owner?.lifecycleScope?.launchWhenResumed {
            viewModel.visible.collect {
                isVisible = it
            }
        }
    }

    /**
     * The index only sets display order. Types with the same index keep their relative order,
     * because sortedBy is stable.
     */
    sealed class DeliveryType(
        val index: Int
    ) {
        object AvailableDelivery : DeliveryType(1)
        data class DeliveryPreorder(
            val fromDate: Date,
        ) : DeliveryType(1)

        data class ErDelivery(
            val freeDeliveryFrom: Double,
            val isAllDay: Boolean,
            val isFreeDeliveryLocked: Boolean
        ) : DeliveryType(1)

        data class Pickup(
            val count: Int,
        ) : DeliveryType(2)

        data class PickupPreorder(
            val count: Int,
            val fromDate: Date,
        ) : DeliveryType(2)

        object UnavailableAlcoholDelivery : DeliveryType(3)

        object UnavailableRecipeDelivery : DeliveryType(3)
    }

    companion object {
        /**
         * The two unavailability rows use the same view class but separate instances, so both can
         * be shown at once.
         */
        private fun createUnavailableAlcoholView(context: Context) =
            OfferUnavailableDeliveryView(context)

        private fun createUnavailableRecipeView(context: Context) =
            OfferUnavailableDeliveryView(context)

        private fun createAvailableDeliveryView(context: Context) =
            OfferAvailableDeliveryView(context)

        private fun createPickupView(context: Context): OfferPickupDeliveryView =
            OfferPickupDeliveryView(context)
    }

}
