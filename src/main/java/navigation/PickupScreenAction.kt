package navigation

/** Opens the pickup points (the pharmacies to collect an order from); [Source] tells where from. */
interface PickupScreenAction {
    fun show(source: Source)

    enum class Source { OTHER }
}
