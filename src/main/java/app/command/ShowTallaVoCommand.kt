/*
 * Reads every value from the deep link's query on each access, so nothing is cached; numeric
 * parameters that are missing or malformed become null.
 */
package app.command

import app.router.DeepLink

data class ShowTallaVoCommand(
    private val deepLink: DeepLink,
) : Command2 {

    val takes: List<Int>
        get() {
            // Entries that are not integers are dropped; a missing "takes" gives an empty list.
            return deepLink.query.all("takes").mapNotNull { it.toIntOrNull() }
        }
    val interval: Int?
        get() = deepLink.param("interval")?.toIntOrNull()
    val duration: Int?
        get() = deepLink.param("duration")?.toIntOrNull()
    val unitsByTake: Int?
        get() = deepLink.param("units_by_take")?.toIntOrNull()
    /**
     * Only the text true, in any letter case, gives true; missing or other text gives false.
     */
    val isInstant: Boolean
        get() = deepLink.param("instant")?.toBoolean() ?: false
    val productId: Int?
        get() = deepLink.param("product_id")?.toIntOrNull()
    val rule: Int?
        get() = deepLink.param("rule")?.toIntOrNull()
}
