/*
 * Holds one message as an id, its text and a timestamp, all with defaults.
 */
package ru.sylalio.lanmenix.core.db.message.models

import ru.sylalio.lanmenix.core.common.model.DbModel
import java.util.Date

data class MessageDbModel(
    val id: Int = 0,

    val text: String = "",

    val timestamp: Date = Date(),
): DbModel
