package ru.sylalio.lanmenix.core.db.message.models

import dbmodel.DbModel
import java.util.Date

/**
 * Defaults allow no-arg construction. timestamp then holds the creation time.
 */
internal data class MessageDbModel(
    val id: Int = 0,

    val text: String = "",

    val timestamp: Date = Date(),
): DbModel
