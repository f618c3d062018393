package ru.sylalio.lanmenix.checkout.view.delivery.delivery

import android.view.View
import app.databinding.DeliveryDetailsBinding
import app.databinding.DeliveryInfoBinding
import app.ui.DimensionUtils

// The courier block's names for the views of its bindings (the bindings name them by kind).
internal val DeliveryDetailsBinding.addressEnabledGroup get() = group
internal val DeliveryDetailsBinding.addressFilledGroup get() = secondGroup
internal val DeliveryDetailsBinding.contactlessDivider get() = divider
internal val DeliveryDetailsBinding.deliveryExtraAddressTv get() = subtitle
internal val DeliveryDetailsBinding.deliveryInnerLayout get() = frame
internal val DeliveryDetailsBinding.deliveryPriceInfoTv get() = label
internal val DeliveryDetailsBinding.deliveryRoot get() = container
internal val DeliveryInfoBinding.deliveryAddCommentTv get() = title
internal val DeliveryInfoBinding.deliveryCommentForwardIv get() = icon
internal val DeliveryInfoBinding.filledCommentGroup get() = row

/** Density pixels of the value, as [DimensionUtils] reckons them. */
internal val Int.dp: Int get() = with(DimensionUtils) { this@dp.dpToPx() }

/** Sizes an icon: its height, and its width when given. */
internal fun View.setIconSize(width: Int? = null, height: Int) {
    layoutParams = layoutParams?.also { params ->
        params.height = height
        if (width != null) params.width = width
    }
}

internal fun FreeFromInfo.describeFreeFrom(context: android.content.Context): String = describeFreeFrom(this, context)

// The courier block's names for its model's members.
internal val DeliveryViewModel.addressLive get() = viewState
internal fun DeliveryViewModel.searchDeliveryRestrictions() = loadRecipeRestrictions()
internal fun DeliveryViewModel.setContactlessEnabled(enabled: Boolean) = setContactlessPreference(enabled)
internal fun ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessDeliveryView.showState(state: ru.sylalio.lanmenix.checkout.view.delivery.delivery.contactless.ContactlessState) =
    setViewState(state)
