/*
 * A row model whose id defaults to zero and whose timestamp defaults to the time it is created.
 */
package ru.sylalio.lanmenix.core.db.analogueanalytics.models

import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

data class AnalogueAnalyticsDbModel(
    val id: Int = 0,
    val timestamp: Date = Date()
) : DbModel
