/*
 * Delivery option view that inflates its details layout into itself and, once given a
 * DeliveryViewModel, redraws on every value of the model's addressLive. setViewModel wires click
 * and toggle listeners to model calls. setState then chooses between the default footer and the
 * detailed body. For the body it fills the cost line, address, comment and contactless section
 * through the private setters, each of which only toggles visibility and text on the shared
 * binding.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.databinding.DeliveryDetailsBinding
import deliverydescription.describe
import deliverywidget.DeliveryWidgetListener
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryActions
import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryTypeView
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryAddress.DeliveryAddressDisabled
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryAddress.DeliveryAddressFilled
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryAddress.DeliveryAddressHidden
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessState
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import app.ui.DimensionUtils

class DeliveryDataView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : DeliveryTypeView(context, attributeSet, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout becomes a child of this view during
     * construction. It is declared before innerLayout, whose lazy initializer reads it on first
     * access.
     */
    private val binding: DeliveryDetailsBinding = DeliveryDetailsBinding
        .inflate(LayoutInflater.from(context), this, true)

    override var widgetListener: DeliveryWidgetListener? = null

    override val deliveryType: DeliveryType = DeliveryType.DELIVERY

    val innerLayout: FrameLayout by lazy { binding.deliveryInnerLayout }


    /**
     * The filled address shows its groups and hides the empty placeholder root; the disabled one
     * shows its address without the editable group; hidden falls back to the placeholder.
     */
    private fun setAddress(binding: DeliveryDetailsBinding, address: DeliveryAddress) {
        when (address) {
            // Заполненный адрес
            is DeliveryAddressFilled -> {
                binding.title.text = address.address
                // An empty extra address hides its text view: "" gives a hidden view, any
                // non-empty text a visible one.
                binding.deliveryExtraAddressTv.isVisible = address.extraAddress.isNotEmpty()
                binding.deliveryExtraAddressTv.text = address.extraAddress
                binding.addressFilledGroup.isVisible = true
                binding.addressEnabledGroup.isVisible = true
                binding.deliveryRoot.isVisible = false
            }
            // Адрес, который нельзя редактировать
            is DeliveryAddressDisabled -> {
                binding.title.text = address.address
                binding.deliveryExtraAddressTv.isVisible = address.extraAddress.isNotEmpty()
                binding.deliveryExtraAddressTv.text = address.extraAddress
                binding.addressFilledGroup.isVisible = true
                // This branch differs from the filled one only in hiding addressEnabledGroup.
                binding.addressEnabledGroup.isVisible = false
                binding.deliveryRoot.isVisible = false
            }
            // Незаполненный адрес
            is DeliveryAddressHidden -> {
                // The title and extra-address text are not cleared here, so the previous values
                // stay in the views.
                binding.addressFilledGroup.isVisible = false
                binding.addressEnabledGroup.isVisible = false
                binding.deliveryRoot.isVisible = true
            }
        }
    }

    private fun setDeliveryComment(binding: DeliveryDetailsBinding, address: DeliveryAddress) {
        binding.info.apply {
            // Only the exact empty string counts as no comment, so a comment of spaces takes the
            // filled branch and is shown as is. The empty case uses a 16dp icon height and the
            // filled case 8dp, with dp taken from DimensionUtils.
            if (address.comment == "") {
                with(DimensionUtils) { deliveryCommentForwardIv.setIconSize(height = 16.dp) }
                filledCommentGroup.isVisible = false
                deliveryAddCommentTv.isVisible = true
            } else {
                with(DimensionUtils) { deliveryCommentForwardIv.setIconSize(height = 8.dp) }
                filledCommentGroup.isVisible = true
                deliveryAddCommentTv.isVisible = false
                label.text = address.comment
            }
        }
    }

    private fun setContactlessModeAmount(binding: DeliveryDetailsBinding, state: ContactlessState) {
        // The divider shows for every contactless state except Hidden, and the state itself is
        // passed to the contactless view unchanged.
        binding.contactlessDivider.isVisible = state !is ContactlessState.Hidden

        binding.contactlessView.showState(state)
    }

    private fun setDeliveryCost(binding: DeliveryDetailsBinding, state: DeliveryState) {
        // Visibility follows isFreeDeliveryAvailable, but the free-from text is set in both cases.
        binding.deliveryPriceInfoTv.isVisible = state.isFreeDeliveryAvailable()
        binding.deliveryPriceInfoTv.text = state.freeFromInfo.describeFreeFrom(context)
    }

    private fun setDeliveryComponent(binding: DeliveryDetailsBinding, viewModel: DeliveryViewModel) {
        // Icon and caption trigger the same call. Each setter replaces any earlier listener, so
        // calling this again rebinds to the new model.
        binding.icon.setOnClickListener { viewModel.searchDeliveryRestrictions() }
        binding.caption.setOnClickListener { viewModel.searchDeliveryRestrictions() }
        binding.contactlessView.setOnCheckedChangeListener { viewModel.setContactlessEnabled(it) }
        binding.info.root.setOnClickListener { viewModel.notifyClearRecipe() }
    }

    private fun setState(binding: DeliveryDetailsBinding, deliveryState: DeliveryState) {
        // The whole view follows isEnabled, while the clickability of the placeholder root follows
        // isVisible.
        isVisible = deliveryState.isEnabled()
        binding.deliveryRoot.isClickable = deliveryState.isVisible()

        // DeliveryDefault shows only the footer and returns before the description, cost, address
        // or contactless section are touched, so those keep their last values.
        if (deliveryState is DeliveryDefault) {
            binding.footer.root.isVisible = true
            binding.root.isVisible = false
            return
        } else {
            binding.footer.root.isVisible = false
            binding.root.isVisible = true
        }

        val text = deliveryState.describe(context)
        binding.deliveryInnerLayout.contentDescription = text

        setDeliveryCost(binding, deliveryState)

        // When checked, the address and contactless section are forced hidden and the comment is
        // not updated. Otherwise all three come from the state.
        if (deliveryState.isChecked()) {
            setAddress(binding, DeliveryAddressHidden)
            setContactlessModeAmount(binding, ContactlessState.Hidden)
        } else {
            setAddress(binding, deliveryState.addressInfo)
            setDeliveryComment(binding, deliveryState.addressInfo)
            setContactlessModeAmount(binding, deliveryState.contactless)
        }

    }

    override fun setViewModel(viewModel: DeliveryActions) {
        super.setViewModel(viewModel)

        // Relies on super having set lifecycleOwner. If none was found, no listeners or observer
        // are attached.
        val owner = lifecycleOwner ?: return

        // The cast throws ClassCastException for any DeliveryActions that is not a
        // DeliveryViewModel.
        val vm = viewModel as DeliveryViewModel
        setDeliveryComponent(binding, vm)
        vm.addressLive.observe(owner) {
            // A null LiveData value throws here through the !! operator.
            setState(binding, it!!)
        }
    }
}
