package app.promo3

import app.handler.Handler2
import app.neon.NeonClient
import app.promo2.PromoList
import app.promotion.PromotionList
import app.recommendation2.RecommendationSlot
import promo3.PromoItemState
import promo3.PromoListItemState
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

/**
 * Base for a promotions block: picks one of two loaders by isActive() and joins each promotion
 * with the ad placement for the same slot.
 */
abstract class PromoBlockBase(
    private val neon: NeonClient
)  : Handler2 {

    abstract suspend fun begin(): Any

    abstract suspend fun finish(): Any

    abstract fun isActive(): Boolean

    // The new promotions block is built from finish(), the old one from begin()
    override suspend fun process(slot: RecommendationSlot): PromoListItemState {
        return if (isActive()) buildMainResult(slot) else buildListingResult(slot)
    }

    private suspend fun buildListingResult(slot: RecommendationSlot): PromoListItemState {
        // begin() must return a PromoList, or the cast throws ClassCastException; subclasses
        // return Any, so the compiler does not check this.
        val promos = begin() as PromoList
        val advList = neon.getAdvPlacements(slot)


        val items: List<PromoItemState> = promos.items
            .map { out ->
                val adv = advList.find { it.value == out.name }
                // A promotion with no matching placement still appears, with empty strings for
                // value and every organization field.
                val value: String = adv?.value ?: ""
                val organization = adv?.organization ?: ""
                val token = adv?.token ?: ""
                val inn = adv?.inn ?: ""
                val organizationSite = adv?.organizationSite ?: ""
                val organizationInfo = OrganizationInfo(
                    organizationName = organization,
                    token = token,
                    inn = inn,
                    organizationSite = organizationSite
                )
                // Old layout: isNewBanner is false, and detailImgUrl, promoType and siteUrl are
                // carried over.
                PromoItemState(
                    id = out.id,
                    sort = out.sort,
                    isActive = out.isActive,
                    isNewBanner = false,
                    showActivityPeriod = out.isShowActivityPeriod,
                    name = out.name,
                    description = out.description,
                    shortTitle = out.shortTitle,
                    bannerUrl = out.bannerUrl,
                    detailImgUrl = out.detailImgUrl,
                    startDate = out.startDate,
                    endDate = out.endDate,
                    promoType = out.promoType,
                    siteUrl = out.siteUrl,
                    value = value,
                    organizationInfo = organizationInfo
                )

            }
        // count comes from countActive, not from items.size, so it may differ from the number of
        // built items.
        return PromoListItemState(
            items = items,
            count = promos.countActive,
            isPlaceholder = false
        )
    }

    private suspend fun buildMainResult(slot: RecommendationSlot): PromoListItemState {
        // finish() must return a PromotionList, or the cast throws ClassCastException.
        val promos = finish() as PromotionList
        // The placements are fetched once per call and searched for each promotion, not once per
        // item.
        val advList = neon.getAdvPlacements(slot)

        val items: List<PromoItemState> = promos.items.map { out ->
            val adv = advList.find { it.value == out.name }
            val value: String = adv?.value ?: ""
            val organization = adv?.organization ?: ""
            val token = adv?.token ?: ""
            val inn = adv?.inn ?: ""
            val organizationSite = adv?.organizationSite ?: ""
            val organizationInfo = OrganizationInfo(
                organizationName = organization,
                token = token,
                inn = inn,
                organizationSite = organizationSite
            )

            // New layout: isNewBanner is true; detailImgUrl, promoType and siteUrl are not set
            // here.
            PromoItemState(
                id = out.id,
                sort = out.sort,
                isActive = out.isActive,
                isNewBanner = true,
                showActivityPeriod = out.isShowActivityPeriod,
                name = out.name,
                description = out.description,
                shortTitle = out.shortTitle,
                bannerUrl = out.bannerUrl,
                startDate = out.startDate,
                endDate = out.endDate,
                value = value,
                organizationInfo = organizationInfo
            )
        }

        // count is promos.count as reported, not recomputed from items.
        return PromoListItemState(
            items = items,
            count = promos.count,
            isPlaceholder = false
        )
    }
}
