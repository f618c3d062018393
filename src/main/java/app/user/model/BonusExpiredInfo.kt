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
) : RepoModel
