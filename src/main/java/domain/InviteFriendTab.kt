package domain

/** The invite-a-friend page the tabs screen model has selected. */
enum class InviteFriendTab {
    Conditions,
    QuestionAnswer,
}
