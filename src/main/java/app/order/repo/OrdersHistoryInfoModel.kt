package app.order.repo

import java.util.Date
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The server's summary of the order history: how many orders, when it last changed, and when this was read. */
data class OrdersHistoryInfoModel(
    val count: Int = 0,
    val lastChangeDate: Date = Date(0L),
    val timestamp: Date = Date(0L)
) : RepoModel
