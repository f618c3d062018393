/*
 * Immutable state of the personal promo code list; the defaults describe a loading list with no
 * items and hidden extras.
 */
package app.profile.promocodes2

data class ZendaLinListState(
    val items: List<PersonalPromoCodeItem> = emptyList(),
    val isEmptyContentShow: Boolean = false,
    val isEnableNotificationsVisible: Boolean = false,
    val isBranoNexReferralInviteVisible: Boolean = false,
    val isLoading: Boolean = true,
    val title: String = "",
    val message: String = "",
)
