package app.command

import app.router.DeepLink2
import deeplink.ArrayParam

data class ShowTallaVoCommand(
    private val deepLink: DeepLink2,
) : Command2 {

    /**
     * Read from the deep link on every access, not cached.
     */
    val takes: List<Int>
        get() {
            val params = deepLink.queryParams().map
            // Entries that are not integers are dropped; a missing "takes" or one that is not an
            // array param gives an empty list.
            return (params["takes"] as? ArrayParam)?.values?.mapNotNull { it.toIntOrNull() } ?: emptyList()
        }
    val interval: Int?
        get() = deepLink.queryParameter("interval")?.toIntOrNull()
    val duration: Int?
        get() = deepLink.queryParameter("duration")?.toIntOrNull()
    val unitsByTake: Int?
        get() = deepLink.queryParameter("units_by_take")?.toIntOrNull()
    /**
     * Only a case-insensitive "true" gives true; any other value or a missing parameter gives
     * false.
     */
    val isInstant: Boolean
        get() = deepLink.queryParameter("instant")?.toBoolean() ?: false
    val productId: Int?
        get() = deepLink.queryParameter("product_id")?.toIntOrNull()
    val rule: Int?
        get() = deepLink.queryParameter("rule")?.toIntOrNull()
}
