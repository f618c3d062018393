/*
 * Shows a vertical card of delivery options for an offer, with one row per option. Callers pass
 * DeliveryType2 values through either setData overload, or setViewModel feeds them from flows. The
 * values are sorted by index, and applyDeliveryType routes each one to a lazily built row view.
 * That row is given the value and moved to the end of the layout. Row views are single instances
 * reused across calls, so the same row cannot appear twice.
 */
package ru.sylalio.lanmenix.mainscreen.fragments.tab2catalogue.offer.view.delivery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import databinding.OfferDeliveryBinding
import deliveryitems.AvailableDeliveryView
import deliveryitems.PickupView
import deliveryitems.UnavailableDeliveryView
import designsystem.R
import java.util.Date
import viewutils.findLifecycleOwner

class OfferDeliveryView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * The index sets the display order: available deliveries (1) come before pickup (2), which
     * comes before unavailable notices (3). Options with equal index keep the order they were
     * passed in, because sortedWith is a stable sort.
     */
    sealed class DeliveryType2(val index: Int) {
        object UnavailableRecipeDelivery : DeliveryType2(3)
        object UnavailablePkuDelivery : DeliveryType2(3)
        object UnavailableAlcoholDelivery : DeliveryType2(3)

        /**
         * Доставка
         * @param date дата доставки
         * @param freeDeliveryFrom порог бесплатной доставки
         * @param isAllDay доставка осуществляется круглые сутки
         * @param isFreeDeliveryLocked бесплатная доставка заблокирована
         */
        data class Delivery(
                val date: Date,
                val freeDeliveryFrom: Double,
                val isAllDay: Boolean,
                val isFreeDeliveryLocked: Boolean
        ) : DeliveryType2(1)

        /**
         * Доставка без даты
         * @param freeDeliveryFrom порог бесплатной доставки
         * @param isAllDay доставка осуществляется круглые сутки
         * @param isFreeDeliveryLocked бесплатная доставка заблокирована
         */
        data class DeliveryWithNoDate(
                val freeDeliveryFrom: Double,
                val isAllDay: Boolean,
                val isFreeDeliveryLocked: Boolean
        ) : DeliveryType2(1)

        /**
         * Доставка без даты
         * @param freeDeliveryFrom порог бесплатной доставки
         * @param isAllDay доставка осуществляется круглые сутки
         * @param isFreeDeliveryLocked бесплатная доставка заблокирована
         */
        data class ErDelivery(
                val freeDeliveryFrom: Double,
                val isAllDay: Boolean,
                val isFreeDeliveryLocked: Boolean
        ) : DeliveryType2(1)

        /**
         * Быстрая доставка
         * @param freeDeliveryFrom порог бесплатной доставки
         * @param isFreeDeliveryLocked бесплатная доставка заблокирована
         */
        data class FastDelivery(
                val freeDeliveryFrom: Double,
                val isFreeDeliveryLocked: Boolean
        ) : DeliveryType2(1)

        /**
         * Самовывоз
         * @param count количество
         */
        data class Pickup(val count: Int) : DeliveryType2(2)
    }

    /**
     * Each row view is built on first use and then reused, so a later setData updates the same
     * instance instead of creating a new one.
     */
    private val offerUnavailableAlcoholDeliveryView: UnavailableDeliveryView by lazy {
        UnavailableDeliveryView(context)
    }

    private val offerUnavailablePkuDeliveryView: UnavailableDeliveryView by lazy {
        UnavailableDeliveryView(context)
    }

    private val offerUnavailableRecipeDeliveryView: UnavailableDeliveryView by lazy {
        UnavailableDeliveryView(context)
    }

    private val offerAvailableDelivery: AvailableDeliveryView by lazy {
        AvailableDeliveryView(context)
    }

    private val offerAvailableDeliveryWithNoDate: AvailableDeliveryView by lazy {
        AvailableDeliveryView(context)
    }

    private val offerAvailableFastDelivery: AvailableDeliveryView by lazy {
        AvailableDeliveryView(context)
    }

    val offerPickupView: PickupView by lazy {
        PickupView(context)
    }

    /**
     * Inflated with this view as parent and attached at once; the binding is kept so setViewModel
     * can give it a lifecycle owner.
     */
    private val binding: OfferDeliveryBinding = OfferDeliveryBinding
            .inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
        background = ContextCompat.getDrawable(context, R.drawable.offer_delivery_background)
        setPadding(0, 8, 0, 8)
    }

    /**
     * Removing before adding moves an already attached row to the end, so rows follow the sorted
     * order. It also means a row reached twice in one pass is not added twice, which would throw
     * because a view can have only one parent. DeliveryWithNoDate and ErDelivery share one row, so
     * if both are passed, only the later one's data is shown.
     */
    private fun applyDeliveryType(deliveryType: DeliveryType2) {
        when (deliveryType) {
            DeliveryType2.UnavailableAlcoholDelivery -> {
                offerUnavailableAlcoholDeliveryView.setData(deliveryType)
                removeView(offerUnavailableAlcoholDeliveryView)
                addView(offerUnavailableAlcoholDeliveryView)
            }
            DeliveryType2.UnavailablePkuDelivery -> {
                offerUnavailablePkuDeliveryView.setData(deliveryType)
                removeView(offerUnavailablePkuDeliveryView)
                addView(offerUnavailablePkuDeliveryView)
            }

            DeliveryType2.UnavailableRecipeDelivery -> {
                offerUnavailableRecipeDeliveryView.setData(deliveryType)
                removeView(offerUnavailableRecipeDeliveryView)
                addView(offerUnavailableRecipeDeliveryView)
            }

            is DeliveryType2.Delivery -> {
                offerAvailableDelivery.setData(deliveryType)
                removeView(offerAvailableDelivery)
                addView(offerAvailableDelivery)
            }

            is DeliveryType2.DeliveryWithNoDate -> {
                offerAvailableDeliveryWithNoDate.setData(deliveryType)
                removeView(offerAvailableDeliveryWithNoDate)
                addView(offerAvailableDeliveryWithNoDate)
            }
            is DeliveryType2.ErDelivery -> {
                offerAvailableDeliveryWithNoDate.setData(deliveryType)
                removeView(offerAvailableDeliveryWithNoDate)
                addView(offerAvailableDeliveryWithNoDate)
            }

            is DeliveryType2.FastDelivery -> {
                offerAvailableFastDelivery.setData(deliveryType)
                removeView(offerAvailableFastDelivery)
                addView(offerAvailableFastDelivery)
            }

            is DeliveryType2.Pickup -> {
                offerPickupView.setData(deliveryType)
                removeView(offerPickupView)
                addView(offerPickupView)
            }
        }
    }

    /**
     * Replaces the whole content: all children are cleared first, then the list is sorted by index
     * and applied. Example: [Pickup, UnavailableAlcoholDelivery, FastDelivery] is laid out as fast
     * delivery (1), pickup (2), alcohol notice (3). An empty list leaves the view with no
     * children.
     */
    fun setData(deliveryTypes: List<DeliveryType2>) {
        removeAllViews()
        deliveryTypes.sortedWith { a, b -> compareValues(a.index, b.index) }.forEach(::applyDeliveryType)
    }

    /**
     * Unlike the list overload, this does not clear existing children. The given options are added
     * after, or moved after, whatever rows are already shown.
     */
    fun setData(vararg deliveryTypes: DeliveryType2) {
        deliveryTypes.sortedWith { a, b -> compareValues(a.index, b.index) }.forEach(::applyDeliveryType)
    }

    /**
     * Binds to the nearest lifecycle owner found for this view. If none is found, the binding gets
     * a null owner and neither flow is collected. Each flow is collected in its own coroutine that
     * is suspended whenever the owner is below the resumed state, so list and visibility updates
     * arrive independently.
     */
    fun setViewModel(viewModel: OfferDeliveryViewModel) {
        val owner = findLifecycleOwner(this)
        binding.lifecycleOwner = owner
        owner?.lifecycleScope?.launchWhenResumed {
            viewModel.observeDeliveryTypes().collect { newDeliveryTypes ->
                this@OfferDeliveryView.setData(newDeliveryTypes)
            }
        }
        owner?.lifecycleScope?.launchWhenResumed {
            // True shows the card; false hides it with GONE, so it takes no layout space.
            viewModel.observeVisibility().collect { isOpened ->
                this@OfferDeliveryView.visibility = if (isOpened) VISIBLE else GONE
            }
        }
    }
}
