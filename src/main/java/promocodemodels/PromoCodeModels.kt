package promocodemodels

/** Which of the promo code lists a page shows. */
enum class ListType { AVAILABLE, NOT_AVAILABLE }

/** One row of the promo code lists: the view data the promo code screens draw. */
typealias PromoCodeItem = app.profile.promocodes2.PersonalPromoCodeViewData

/** The referral programme's block under an empty list. */
sealed class ReferralSection {
    data class Visible(val title: String, val info: String) : ReferralSection()

    object Hidden : ReferralSection()
}

/** What a promo code list page shows. */
data class ScreenState(
    val items: List<PromoCodeItem>,
    val isEmpty: Boolean,
    val showEmptyState: Boolean,
    val showReferral: Boolean,
    val referralSection: ReferralSection?,
    val isLoading: Boolean,
)
