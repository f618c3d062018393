package order.db.model

import db.DbModel
import java.util.Date

data class StatusExtendedDbModel(
    val id: Int = 0,
    val title: String = "",
    val description: String = "",
    val code: String = "",
    val position: Int = -1,
    val updated: Date = Date(0)
) : DbModel
