package discounts.resources

import app.resources2.DrawableIds

/** The discounts screen's pictures: the empty promo codes card, the invite-a-friend banner's background and picture. */
object DiscountsDrawables {
    val emptyPromoCodesBackground: Int get() = DrawableIds.promoCodeBackground
    val inviteFriendsBackground: Int get() = DrawableIds.promoCodeBackground
    val inviteFriendsImage: Int get() = ru.sylalio.lanmenix.R.drawable.invite_friend_step_placeholder
}
