/*
 * A delivery-option card that inflates its layout into itself and redraws that layout from live
 * state once a view model is attached. setViewModel is the entry point. It wires taps to the view
 * model's actions and observes three live values. Each emitted DeliveryViewState goes through
 * renderDeliveryContent, which calls the per-section render methods for availability, secondary
 * info, price, logo, address, interval and the contactless switch. Chosen and highlight state come
 * separately and touch only the radio button and the background. Without a lifecycle owner nothing
 * is observed or wired.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import checkoutres.BackgroundRes
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.DeliveryLayoutBinding
import deliverymodel.DeliveryDescriptions
import deliverymodel.Informer
import deliverywidget.DeliveryWidgetListener
import app.resources2.ColorRes
import designres.DrawableRes
import app.resources2.StringRes
import device.DeviceUtils
import imageloader.ImageLoader
import informer.InformerModel
import ru.sylalio.lanmenix.checkout.view.delivery.base.BaseDeliveryDataView
import ru.sylalio.lanmenix.checkout.view.delivery.base.BaseDeliveryViewModel
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessViewState
import ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.setState
import ru.sylalio.lanmenix.core.model.enums.DeliveryType
import sources.SourceBinding

class ABTestDeliveryDataView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet,
    defStyleAttr: Int = 0
) : BaseDeliveryDataView(context, attributeSet, defStyleAttr) {

    /**
     * Lazy because property initializers run in declaration order, and binding is declared below.
     * An eager read here would run before binding is assigned.
     */
    val innerLayout: ConstraintLayout by lazy { binding.deliveryInnerLayout }

    /**
     * Inflated with attachToParent true, so the layout root becomes a child of this view right
     * away.
     */
    private val binding = DeliveryLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        with(binding) {
            // Tablets stack the content vertically and phones lay it out horizontally. This is
            // decided once, at construction.
            contentLayout.orientation =
                if (DeviceUtils.isTablet(context)) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        }
    }

    override var widgetListener: DeliveryWidgetListener? = null

    /**
     * Returns null whenever the price line is hidden. renderPriceInfo sets the text even when it
     * hides the view, so visibility, not text, decides the result.
     */
    val currentFreeFromText: String?
        get() {
            return with(binding) {
                if (deliveryPriceInfoTv.visibility == View.VISIBLE) deliveryPriceInfoTv.text?.toString() else null
            }
        }

    override val deliveryType: DeliveryType = DeliveryType.DELIVERY

    // While delivery is not enabled, a tap anywhere on the card is passed to the radio button
    private fun setupRootClickListener(data: DeliveryViewState) {
        with(binding) {
            // Replaced on every state emission, so the lambda always checks the latest isEnabled.
            // When the option is enabled, a tap on the root does nothing.
            root.setOnClickListener {
                if (!data.isEnabled) {
                    deliveryRadio.performClick()
                }
            }
        }
    }

    private fun renderAddress(binding: DeliveryLayoutBinding, address: AddressState) {
        with(binding) {
            // Every branch sets all three groups, so no visibility is left over from the previous
            // state. Hidden leaves addressTv's text and color as they were.
            when (address) {
                is AddressState.Hidden -> {
                    addressFilledGroup.isVisible = false
                    addressEnabledGroup.isVisible = false
                    addressDisabledGroup.isVisible = false
                }

                is AddressState.Enabled -> {
                    with(addressTv) {
                        setTextColor(ContextCompat.getColor(this@ABTestDeliveryDataView.context, ColorRes.textPrimary))
                        text = address.text
                    }
                    addressFilledGroup.isVisible = true
                    addressEnabledGroup.isVisible = true
                    addressDisabledGroup.isVisible = false
                }

                is AddressState.Disabled -> {
                    with(addressTv) {
                        setTextColor(ContextCompat.getColor(this@ABTestDeliveryDataView.context, ColorRes.textError))
                        text = address.text
                    }
                    addressFilledGroup.isVisible = true
                    addressEnabledGroup.isVisible = false
                    addressDisabledGroup.isVisible = true
                }
            }
        }
    }

    private fun renderAvailability(binding: DeliveryLayoutBinding, data: DeliveryViewState) {
        with(binding) {
            // Only an enabled card reacts to taps on the main view, which is where selectDelivery
            // is bound.
            deliveryMainView.isClickable = data.isEnabled

            // Both flags must be true for the primary color. For example, isEnabled = true with
            // isActive = false still gives the error color and shows deliveryDisabledTv.
            val titleColor = ContextCompat.getColor(
                context, if (data.isEnabled && data.isActive) ColorRes.textPrimary else ColorRes.textError
            )
            deliveryTitleTv.setTextColor(titleColor)
            deliveryDisabledTv.isVisible = !data.isEnabled || !data.isActive
            renderInformer(binding, data.informer)
        }
    }

    private fun renderContactless(binding: DeliveryLayoutBinding, contactless: ContactlessViewState) {
        with(binding) {
            // The divider shows for every contactless state except HiddenState. The switch itself
            // gets the state in all cases.
            contactlessDivider.isVisible = contactless !is ContactlessViewState.HiddenState
            contactlessSwitch.setState(contactless)
        }
    }

    private fun renderPriceInfo(binding: DeliveryLayoutBinding, data: DeliveryViewState) {
        with(binding) {
            deliveryPriceInfoTv.isVisible = data.hasPriceInfo
            // The city text is set even when hasPriceInfo is false.
            deliveryPriceInfoTv.text = DeliveryTextFormatter.formatCity(data.city, context)

            // An active card gets the error color and an inactive card gets the secondary color.
            val textColor =
                ContextCompat.getColor(context, if (data.isActive) ColorRes.textError else ColorRes.textSecondary)
            deliveryPriceInfoTv.setTextColor(textColor)
        }
    }

    private fun renderInformer(binding: DeliveryLayoutBinding, informerType: Informer?) {
        with(binding) {
            // Only ER_ONLY_IN_MOSCOW produces a model. Null and every other Informer value hide
            // the informer.
            val model = when (informerType) {
                Informer.ER_ONLY_IN_MOSCOW -> InformerModel(
                    context.getString(StringRes.deliveryInformerErMoscow),
                    icon = ContextCompat.getDrawable(context, DrawableRes.informerIcon),
                )

                else -> null
            }
            if (model != null) {
                deliveryInformer.setData(model)
                deliveryInformer.isVisible = true
            } else {
                deliveryInformer.isVisible = false
            }
        }
    }

    private fun renderInterval(binding: DeliveryLayoutBinding, interval: IntervalState) {
        with(binding) {
            intervalLayout.isVisible = interval !is IntervalState.Hidden
            // isSelectable is read for every state, Hidden included.
            intervalLayout.isClickable = interval.isSelectable
            // Hidden only turns off the divider and leaves the filled and not-filled groups as
            // they were, because the whole intervalLayout is already hidden. NotFilled shows the
            // prompt group without a divider. Any other state counts as filled and gets formatted
            // text.
            when (interval) {
                IntervalState.Hidden -> {
                    deliveryIntervalDivider.isVisible = false
                }

                is IntervalState.NotFilled -> {
                    deliveryIntervalDivider.isVisible = false
                    intervalFilledGroup.isVisible = false
                    intervalNotFilledGroup.isVisible = true
                }

                else -> {
                    deliveryIntervalDivider.isVisible = true
                    intervalFilledGroup.isVisible = true
                    intervalNotFilledGroup.isVisible = false
                    intervalTv.text = DeliveryTextFormatter.formatInterval(interval, context)
                }
            }
        }
    }

    private fun renderSecondaryInfo(binding: DeliveryLayoutBinding, data: DeliveryViewState) {
        with(binding) {
            // The text and click listener are set only when secondaryInfo is non-null. Nothing
            // here clears them otherwise. The safe cast means a tap does nothing unless the
            // attached model is a DeliveryViewModel.
            data.secondaryInfo?.let {
                context.getString(it.resId)
            }?.let {
                deliveryRadio.setSecondaryInformationClickListener {
                    (viewModel as? DeliveryViewModel)?.onSecondaryInfoClick(data.secondaryInfo)
                }
                deliveryRadio.setSecondaryInformation(it)
            }
            // All three flags share one condition: they are true when the option is disabled or
            // inactive. For example, enabled and active gives false for all three.
            deliveryRadio.isInforming = !data.isEnabled || !data.isActive
            deliveryRadio.isClickable = !data.isEnabled || !data.isActive
            deliveryRadio.isFocusable = !data.isEnabled || !data.isActive
            // Informing mode takes the radio out of accessibility traversal. Otherwise it is
            // marked important.
            deliveryRadio.importantForAccessibility = if (deliveryRadio.isInforming) {
                IMPORTANT_FOR_ACCESSIBILITY_NO
            } else {
                IMPORTANT_FOR_ACCESSIBILITY_YES
            }
        }
    }

    private fun renderSberprimeLogo(binding: DeliveryLayoutBinding, data: DeliveryViewState, imageLoader: ImageLoader) {
        with(binding) {
            deliverySberprimeLogoIv.isVisible = data.hasSberprimeLogo
            // The logo view can be visible without a load when the URL is null or blank. In that
            // case it keeps whatever image it last had.
            if (data.hasSberprimeLogo && !data.sberprimeLogoUrl.isNullOrBlank()) {
                imageLoader.load(data.sberprimeLogoUrl, deliverySberprimeLogoIv) {
                    withoutPlaceholder()
                }
            }
        }
    }

    private fun renderDeliveryContent(
        binding: DeliveryLayoutBinding, data: DeliveryViewState, imageLoader: ImageLoader
    ) {
        with(binding) {
            // Visibility and the content description are updated before the early return. So a
            // hidden inner layout still gets a fresh description, while its other sections keep
            // their previous content.
            deliveryInnerLayout.isVisible = data.isInnerLayoutVisible
            deliveryInnerLayout.contentDescription = DeliveryDescriptions.describe(data, context)
            if (!data.isInnerLayoutVisible) return
            renderAvailability(binding, data)
            renderSecondaryInfo(binding, data)
            renderPriceInfo(binding, data)
            renderSberprimeLogo(binding, data, imageLoader)

            // isHidden overrides the state's own values. Address, interval and contactless are
            // forced into their hidden forms.
            if (data.isHidden) {
                renderAddress(binding, AddressState.Hidden)
                renderInterval(binding, IntervalState.Hidden)
                renderContactless(binding, ContactlessViewState.HiddenState)
            } else {
                renderAddress(binding, data.address)
                renderInterval(binding, data.interval)
                renderContactless(binding, data.contactless)
            }
        }
    }

    private fun setHighlight(binding: DeliveryLayoutBinding, isHighlighted: Boolean) {
        with(binding) {
            val backgroundDrawable = if (isHighlighted) BackgroundRes.highlighted else BackgroundRes.normal
            // The drawable is fetched again on every highlight emission, with one of two
            // backgrounds.
            deliveryInnerLayout.background = ContextCompat.getDrawable(context, backgroundDrawable)
        }
    }

    private fun bindClickListeners(binding: DeliveryLayoutBinding, viewModel: DeliveryViewModel) {
        with(binding) {
            // Several views lead to the same actions: three open the interval selector and two
            // open the address selector.
            deliveryMainView.setOnClickListener { viewModel.selectDelivery() }
            addressTv.setOnClickListener { viewModel.openAddressSelector() }
            timeView.setOnClickListener { viewModel.openIntervalSelector() }
            intervalLayout.setOnClickListener { viewModel.openIntervalSelector() }
            selectorView.setOnClickListener { viewModel.openIntervalSelector() }
            pickupView.setOnClickListener { viewModel.openAddressSelector() }
            contactlessSwitch.setOnCheckedChangeListener { isChecked ->
                viewModel.onContactlessToggled(isChecked)
            }
        }
    }

    override fun setViewModel(viewModel: BaseDeliveryViewModel) {
        super.setViewModel(viewModel)
        // The binding gets the owner even when it is null. Everything after this is skipped when
        // there is no owner.
        binding.lifecycleOwner = lifecycleOwner
        lifecycleOwner?.let { lifecycleOwner ->
            val deliveryViewModel = viewModel as DeliveryViewModel
            bindClickListeners(binding, deliveryViewModel)
            // Each emission re-renders the whole card and reinstalls the root click listener with
            // the new state.
            deliveryViewModel.viewStateLive.observe(lifecycleOwner) { viewState ->
                renderDeliveryContent(binding, viewState, deliveryViewModel.imageLoader)
                setupRootClickListener(viewState)
            }
            // isChosenLive and highlightLive come from the base view model type, so they do not
            // depend on the cast above.
            viewModel.isChosenLive.observe(lifecycleOwner) { isChosen ->
                binding.deliveryRadio.isChecked = isChosen
            }
            viewModel.highlightLive.observe(lifecycleOwner) {
                setHighlight(binding, it)
            }
            // The source widget gets the owner together with the view model's live sources and its
            // multiple-offers flag.
            binding.deliverySources.setSources(
                SourceBinding(
                    lifecycleOwner,
                    deliveryViewModel.pickupSourceLive,
                    deliveryViewModel.courierSourceLive,
                    deliveryViewModel.sortTypeEventLive,
                    deliveryViewModel.timeSourceLive,
                    deliveryViewModel.hasMultipleOffers
                )
            )
        }
    }
}
