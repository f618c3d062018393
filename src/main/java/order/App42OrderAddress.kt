package order

import java.time.LocalDateTime

/** A delivery to an address at a time; DeliveryInfoBottomSheetView reads only its time. */
data class App42OrderAddress(val dateTime: LocalDateTime)
