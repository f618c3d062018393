package ru.sylalio.lanmenix.designsystem.delivery

/** The delivery types the row shows, by their icon: deliverytypes.DeliveryType under this view's name. */
typealias LanmenixDeliveryType = deliverytypes.DeliveryType
