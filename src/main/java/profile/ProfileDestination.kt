/*
 * Lists the profile screens a caller can ask for. Fixed screens are singletons, while order,
 * bonuses and review carry their parameters and whether a deep link opened them.
 */
package profile

/** Where a profile screen opens. */
sealed interface ProfileDestination {
    object Root : ProfileDestination
    object Settings : ProfileDestination
    object Addresses : ProfileDestination
    object Orders : ProfileDestination
    object Notifications : ProfileDestination
    object PersonalData : ProfileDestination
    data class Order(val orderId: Int, val fromDeepLink: Boolean, val orderNumber: String?) : ProfileDestination
    data class Bonuses(val fromDeepLink: Boolean) : ProfileDestination
    data class Review(val productId: Int, val orderId: Int, val rating: Int, val fromDeepLink: Boolean) : ProfileDestination
}
