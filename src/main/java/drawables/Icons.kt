package drawables

import ru.sylalio.lanmenix.R

/** Drawable ids of the invite-a-friend pages (placeholders where the art is missing). */
object Icons {
    val ic_invite_step_1 = R.drawable.invite_friend_step_placeholder
    val ic_invite_step_2 = R.drawable.invite_friend_step_placeholder
    val ic_invite_step_3 = R.drawable.invite_friend_step_placeholder
    val img_referral_code = R.drawable.invite_friend_referral_code_placeholder
    val ic_transaction_bonus = R.drawable.transaction_credit
    val ic_transaction = R.drawable.transaction_debit
}
