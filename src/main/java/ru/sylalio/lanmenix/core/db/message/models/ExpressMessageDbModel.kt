/*
 * Holds one express message: its text, title, title colour, emoji and expiry date, with defaults
 * for every field.
 */
package ru.sylalio.lanmenix.core.db.message.models

import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

data class ExpressMessageDbModel(
    val id: Int = 0,

    val message: String = "",

    val title: String = "",

    val titleColor: String = "",

    val emoji: String = "",

    val expirationDate: Date = Date(),
) : DbModel
