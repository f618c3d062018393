/*
 * Lends the pickup block its own names for views of OrderItemBinding, which names them by kind,
 * and for PickupPointInfoState's online flag. Each getter reads the underlying field on every call
 * and holds no state, so renaming a view in the binding needs only the matching line here changed.
 */
package ru.sylalio.lanmenix.checkout.view.delivery.pickup

import app.databinding.OrderItemBinding

// The pickup block's names for the views of its binding (the binding names them by kind).
internal val OrderItemBinding.pickupInnerRoot get() = overlayLayout
internal val OrderItemBinding.pickupChooseRoot get() = bottomLayout
internal val OrderItemBinding.pickupInfoGroup get() = detailsGroup
internal val OrderItemBinding.pickupErrorGroup get() = extrasGroup
internal val OrderItemBinding.pickupExtraInfoGroup get() = actionsGroup
internal val OrderItemBinding.pickupDateIv get() = badgeIcon
internal val OrderItemBinding.pickupKeepDateIv get() = overlayIcon
internal val OrderItemBinding.pickupSberBonusesIv get() = closeIcon
internal val OrderItemBinding.pickupSberBonusesTv get() = quantityText
internal val OrderItemBinding.pickupErrorTv get() = detailsText
internal val OrderItemBinding.goBackToCartButton get() = nameText
internal val OrderItemBinding.pickupChangeButton get() = oldPriceText
internal val OrderItemBinding.selectPickupButton get() = totalText

internal val PickupPointInfoState.isOnlineAvailable get() = onlineAvailable
