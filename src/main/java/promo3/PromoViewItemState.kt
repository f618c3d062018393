/*
 * Immutable promo for display, with the same offer fields as PromoItemState but with organization
 * data held as separate organization, token, organizationSite and inn strings.
 */
package promo3

data class PromoViewItemState(
    val id: String = "",
    val sort: Int = 0,
    val isActive:Boolean = false,
    val isNewBanner:Boolean = false,
    val showActivityPeriod: Boolean = false,
    val name: String = "",
    val description: String = "",
    val shortTitle: String = "",
    val bannerUrl: String ="",
    val detailImgUrl: String = "",
    val startDate: String = "",
    val endDate:String = "",
    val actionUrl: String = "",
    val siteUrl:String = "",
    val value: String,
    val organization: String,
    val token: String,
    val organizationSite: String,
    val inn:String,
)
