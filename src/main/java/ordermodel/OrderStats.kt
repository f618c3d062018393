package ordermodel

import kotlinx.serialization.Serializable

/** How many orders the user has placed from this device. */
@Serializable
data class OrderStats(val count: Int = 0)
