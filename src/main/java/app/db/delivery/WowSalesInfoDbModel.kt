/*
 * Holds stock and limit counts, both defaulting to -1 rather than 0.
 */
package app.db.delivery

import ru.sylalio.lanmenix.core.common.model.DbModel

data class WowSalesInfoDbModel(
    val stock: Int = -1,
    val limit: Int = -1,
) : DbModel
