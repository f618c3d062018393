package navigation

/** Opens the invite-a-friend screen (the bonus account's invite banner calls it). */
interface InviteFriendNavigator {
    fun openInviteFriend()
}
