package app.user.model

import ru.sylalio.lanmenix.core.data.model.RepoModel

/** The user's partner-bonus programme state (UserRepository.loadLoyalty): participation, points, and the server's message. */
data class UserLoyalty(
    val participation: ParticipationStatus,
    val points: Int,
    val message: String = "",
) : RepoModel {
    // The network mapper (app.mapper3.UserLoyaltyMapper) builds it under the response's names.
    constructor(sberBalance: Int, sberState: ParticipationStatus, message: String = "") : this(sberState, sberBalance, message)

    val sberBalance: Int get() = points
    val sberState: ParticipationStatus get() = participation
}
