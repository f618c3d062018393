package analyticsmodel

/** The delivery interval a user picked, as the interval screen reports it, for the order's analytics. */
data class IntervalLogModel(
    val deliveryTime: String,
    val isFastestInterval: Boolean,
    val intervalPrice: String,
    val daysPassed: Int,
)
