package ru.sylalio.lanmenix.core.data.model.branonex

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

@Serializable
data class BranoNexBonusExpiredInfo(

    @Contextual
    var date: Date = Date(0),

    @SerialName("value")
    val count: Double = 0.0

): RepoModel {
    /**
     * Truncates toward zero, so 2.9 bonuses shows as 2.
     */
    val countValue: Int
        get() = count.toInt()

    /**
     * Both the epoch default and a zero count mean no expiry data, so either one makes the entry
     * invalid.
     */
    val isValid: Boolean
        get() = date != Date(0) && count > 0

    /** Whole days left until the bonuses expire (0 once the date has passed), as text. */
    val daysExpiredText: String
        get() = ((date.time - System.currentTimeMillis()) / 86_400_000L).coerceAtLeast(0L).toString()
}
