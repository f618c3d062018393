package app.subscription2

import android.view.View
import android.widget.ImageView
import app.binding.TalviRioProductCardBinding
import app.offers.subscription.TalviRioPreorderPosition

// The next order's list (SubscriptionItemsMapper, SubscriptionProductItem, SubscriptionPreorderFragment) reads a
// position under these names: an unavailable position says why in its details and is left out of the sum.
val TalviRioPreorderPosition.isAvailable: Boolean get() = isAvailable()
val TalviRioPreorderPosition.isSelected: Boolean get() = isAvailable()
val TalviRioPreorderPosition.imageUrl: String get() = picture
val TalviRioPreorderPosition.title: String get() = name
val TalviRioPreorderPosition.quantity: Int get() = amount
val TalviRioPreorderPosition.details: String get() = unavailable

internal val TalviRioProductCardBinding.itemSubscriptionProductImageView: ImageView get() = imageView
internal val TalviRioProductCardBinding.positionUnavailableItemSubscriptionProductView: View get() = divider
