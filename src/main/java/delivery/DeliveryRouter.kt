package delivery

/** A page about delivery. */
sealed interface DeliveryDestination {
    /** The delivery conditions. */
    data object Conditions : DeliveryDestination
}

object DeliveryDestinations {
    fun conditions(): DeliveryDestination = DeliveryDestination.Conditions
}

/** Opens the delivery pages. */
interface DeliveryRouter {
    fun open(destination: DeliveryDestination)
}
