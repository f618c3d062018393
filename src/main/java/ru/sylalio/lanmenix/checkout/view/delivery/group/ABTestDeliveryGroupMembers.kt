package ru.sylalio.lanmenix.checkout.view.delivery.group

import ru.sylalio.lanmenix.checkout.view.delivery.base.DeliveryInfo

/* What the A/B delivery group reads from a widget's info (ActionInfo): shown is enabled, no error is available,
 * and a filled-in widget is the selected one. */
val DeliveryInfo.isEnabled: Boolean get() = isVisible
val DeliveryInfo.isAvailable: Boolean get() = !isErrorVisible
val DeliveryInfo.isSelected: Boolean get() = isFull
