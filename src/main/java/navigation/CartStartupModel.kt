package navigation

/** Starts flows that other screens open: the invite-a-friend screens (InviteFriendStartupModule). */
interface CartStartupModel {
    fun startInviteFriend()
}
