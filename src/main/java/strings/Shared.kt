/*
 * Exposes the invite-a-friend strings' resource ids under their resource names, so callers refer
 * to them through this object rather than R directly.
 */
package strings

import ru.sylalio.lanmenix.R

/** String ids of the invite-a-friend pages. */
object Shared {
    /**
     * Each value is an Int resource id, not text; resolve it through a Context or Resources before
     * showing it.
     */
    val invite_friend_conditions_unavailable = R.string.invite_friend_conditions_unavailable
    val invite_friend_share_text = R.string.invite_friend_share_text
    val invite_friend_how_it_works_title = R.string.invite_friend_how_it_works_title
    val invite_friend_no_code_title = R.string.invite_friend_no_code_title
    val invite_friend_code_title = R.string.invite_friend_code_title
    val invite_friend_share_code = R.string.invite_friend_share_code
    val invite_friend_transactions_title = R.string.invite_friend_transactions_title
    val invite_friend_bonus_amount = R.string.invite_friend_bonus_amount
    val invite_friend_show_more_transactions = R.string.invite_friend_show_more_transactions
}
