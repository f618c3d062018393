/*
 * Row model pairing an ean string with a timestamp defaulting to now.
 */
package ru.sylalio.lanmenix.core.db.region.model.migration

import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

data class NotifyOfferAvailable(
    val ean: String = "",
    val timestamp: Date = Date()
) : DbModel
