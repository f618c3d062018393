/*
 * Bundles everything the discounts screen shows into one immutable value. Its defaults form the
 * starting state, with zero orders, the referral block hidden and empty promo data.
 */
package app.discounts

import app.catalog.state.DiscAndPromosSpecialsState
import app.user.model.ReferralInfo
import promo3.PromoListItemState

data class DiscountsAndPromoCodesState(
    val referralInfo: ReferralInfo = ReferralInfo(),
    val promos: PromoListItemState = PromoListItemState(
        emptyList(),
        0,
        true
    ),
    val promoCodes: PersonalPromoCodeViewState = PersonalPromoCodeViewState(),
    val specials: DiscAndPromosSpecialsState = DiscAndPromosSpecialsState(),
    val ordersCount: Int = 0,
    val isReferralVisible: Boolean = false,
)
