package navigation

/** Opens the pickup points from a flow ([Source]), with a point preselected and an optional title. */
interface PickupNavigator {
    enum class Source { CHECKOUT }

    fun openPickupPoints(source: Source, pickupPointId: Int, titleRes: Int?)
}
