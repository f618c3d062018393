package conditionitems

/** The rows of the invite-a-friend conditions page, in the order the screen model builds them. */
sealed interface InviteFriendConditionsItem {
    data class HowItWorks(val steps: List<HowItWorksStep>) : InviteFriendConditionsItem
    data class ReferralCode(val code: String) : InviteFriendConditionsItem
    data object TransactionsTitle : InviteFriendConditionsItem
    data class Transaction(val title: String, val info: String, val bonus: Double, val bonusEarned: Boolean) : InviteFriendConditionsItem

    /** Marks that more invited friends can be loaded. */
    data object Placeholder : InviteFriendConditionsItem
}
