/*
 * Describes an extended order status by id, title, description, code and position. updated
 * defaults to Date(0), the epoch start.
 */
package order.db.model

import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

data class StatusExtendedDbModel(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val code: String = "",
    val position: Int = -1,
    val updated: Date = Date(0)
) : DbModel
