package app.user.model

/** The user's partner-bonus programme state (UserRepository.loadLoyalty): participation, points, and the server's message. */
data class UserLoyalty(
    val participation: ParticipationStatus,
    val points: Int,
    val message: String = "",
)
