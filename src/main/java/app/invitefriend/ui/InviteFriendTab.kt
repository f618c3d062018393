package app.invitefriend.ui

/** The two segments of the invite-a-friend tab bar, in their order on screen. */
enum class InviteFriendTab {
    Conditions,
    QuestionAnswer,
}
