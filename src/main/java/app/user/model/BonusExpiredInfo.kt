package app.user.model

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import ru.sylalio.lanmenix.core.data.model.RepoModel

/** Bonuses of the program that expire on [date]. */
@Serializable
data class BonusExpiredInfo(
    @Contextual val date: Date = Date(0),
    val bonusAmount: Double = 0.0
) : RepoModel {
    val amount: Int get() = bonusAmount.toInt()

    /** Whole days left until the bonuses expire (0 once the date has passed), as text. */
    val daysExpiredText: String
        get() = ((date.time - System.currentTimeMillis()) / 86_400_000L).coerceAtLeast(0L).toString()
}
