/*
 * Shows the pickup delivery option in checkout and keeps it in step with a PickupViewModel's live
 * pickup state. setViewModel casts the given view model, binds it to the inflated layout and, if a
 * lifecycle owner exists, observes the pickup state. Each state toggles the visibility of the
 * inner block, price and error, sets the points description and decides whether the pickup button
 * reacts to taps and is announced to accessibility. The current*Text getters read back what is on
 * screen.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.pickup

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import databinding.PickupDataBinding
import app.resources2.StringRes
import ru.sylalio.lanmenix.checkout.view.delivery.base.BaseDeliveryDataView
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryViewModel
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import widgets.DeliveryWidgetListener

class ABTestPickupDataView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0,
) : BaseDeliveryDataView(context, attributeSet, defStyleAttr) {
    /**
     * Lazy so that binding, declared below, is read only when innerLayout is first used, after
     * construction has finished.
     */
    private val innerLayoutLazy = lazy { binding.pickupInnerRoot }
    /**
     * attachToRoot is true, so the inflated views become children of this view itself.
     */
    private val binding: PickupDataBinding = PickupDataBinding
        .inflate(LayoutInflater.from(context), this, true)

    override var widgetListener: DeliveryWidgetListener? = null
    override val deliveryType: DeliveryType = DeliveryType.PICKUP

    val innerLayout: ConstraintLayout
        get() = innerLayoutLazy.value

    /**
     * Each of these getters returns null while its view is hidden, so callers only see text that
     * is actually shown.
     */
    val currentDateText: String?
        get() = binding.pickupDateTv.takeIf { binding.pickupDateTv.isVisible }?.text?.toString()
    val currentPriceText: String?
        get() = binding.pickupPriceInfoTv.takeIf { binding.pickupPriceInfoTv.isVisible }?.text?.toString()

    val currentDisabledText: String?
        get() = binding.pickupDisabledTv.takeIf { binding.pickupDisabledTv.isVisible }?.text?.toString()

    val currentErrorText: String?
        get() = binding.pickupErrorTv.takeIf { binding.pickupErrorTv.isVisible }?.text?.toString()

    // A blank points text falls back to the "no pickup points" string
    private fun PickupPointsText.pickupPointsText(): String = when (this) {
        // Empty and blank text both end in the same fallback, so Text("  ") shows the empty-points
        // string.
        PickupPointsText.Empty -> context.getString(StringRes.checkout_pickup_empty_points)
        is PickupPointsText.Text -> value.takeIf { it.isNotBlank() }
            ?: context.getString(StringRes.checkout_pickup_empty_points)
    }

    private fun observeViewModel(owner: LifecycleOwner, viewModel: PickupViewModel) {
        viewModel.pickupState()
            .observe(
                owner,
                Observer { state ->
                    binding.pickupInnerRoot
                        .apply { isVisible = state.isInnerVisible }
                    binding.pickupPriceInfoTv
                        .apply { isVisible = state.isPriceVisible }
                    binding.pickupErrorTv.text = state.errorText
                    // An empty errorText both clears and hides the error view.
                    binding.pickupErrorTv.isVisible = state.errorText.isNotEmpty()
                    binding.pickupButton.apply {
                        // The root click listener is added while available and cleared when
                        // unavailable.
                        if (!state.isUnavailable) {
                            // rootView is the root of the button's view hierarchy, so a tap on it
                            // is passed on to the button through performClick.
                            rootView.setOnClickListener { performClick() }
                        } else {
                            rootView.setOnClickListener(null)
                        }
                        val pointsText = state.pointsText
                            ?.pickupPointsText()
                        // A null pointsText leaves the previous description in place.
                        pointsText?.let(this::setDescriptionText)
                        setInforming(state.isUnavailable)
                        isClickable = !state.isUnavailable
                        isFocusable = !state.isUnavailable
                        // Read after setInforming, so the accessibility flag follows the state
                        // that was just applied.
                        importantForAccessibility = if (isInformational()) {
                            View.IMPORTANT_FOR_ACCESSIBILITY_NO
                        } else {
                            View.IMPORTANT_FOR_ACCESSIBILITY_YES
                        }
                    }
                }
            )
    }

    override fun setViewModel(viewModel: DeliveryViewModel) {
        super.setViewModel(viewModel)
        // Any view model that is not a PickupViewModel makes this cast throw ClassCastException.
        val pickupViewModel = viewModel as PickupViewModel
        binding.viewModel = pickupViewModel
        binding.lifecycleOwner = lifecycleOwner
        // Without a lifecycle owner, nothing observes the pickup state, so the view never updates
        // from it.
        lifecycleOwner?.let {
            observeViewModel(it, pickupViewModel)
        }
    }
}
