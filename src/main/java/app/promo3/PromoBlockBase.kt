/*
 * Turns a promo source into one PromoListItemState for a recommendation slot, with subclasses
 * supplying two loaders and a switch. process reads isActive() and runs one of two mappers; each
 * awaits its loader, then fetches the slot's ad placements from NeonClient, in that order. Each
 * promotion is paired with the first placement whose value equals its name or title, and
 * OrganizationInfo is filled from it, with empty strings for every field when nothing matches.
 * Loaders must return the exact types the mappers cast to.
 */
package app.promo3

import app.handler.Handler2
import neon.NeonClient
import app.promo2.Promo
import app.promo2.PromoList
import promotion.PromotionsResult
import app.recommendation2.RecommendationSlot
import promo3.PromoItemState
import promo3.PromoListItemState
import promo3.SearchState
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo

abstract class PromoBlockBase(
    private val neon: NeonClient
)  : Handler2 {

    abstract override suspend fun begin(): Any

    abstract override suspend fun finish(): Any

    abstract override fun isActive(): Boolean

    // The new promotions block is built from finish(), the old one from begin()
    override suspend fun process(slot: RecommendationSlot): PromoListItemState {
        // isActive() is read on every call, so a flag that changes between calls switches the
        // branch on the next call.
        return if (isActive()) buildMainResult(slot) else buildListingResult(slot)
    }

    private suspend fun buildListingResult(slot: RecommendationSlot): PromoListItemState {
        // Throws ClassCastException unless begin() returns a PromoList; this branch never calls
        // finish().
        val promos = begin() as PromoList
        val advList = neon.getAdvPlacements(slot)


        // filterIsInstance silently skips entries of data that are not Promo, so the mapped list
        // can be shorter than data.
        val items: List<PromoItemState> = promos.data.filterIsInstance<Promo>()
            .map { out ->
                val adv = advList.find { it.value == out.name }
                val value: String = adv?.value ?: ""
                val organization = adv?.organization ?: ""
                val token = adv?.token ?: ""
                val inn = adv?.inn ?: ""
                val organizationSite = adv?.organizationSite ?: ""
                val organizationInfo = OrganizationInfo(
                    name = organization,
                    erid = token,
                    inn = inn,
                    site = organizationSite
                )
                // Old layout: isNewBanner is false, and detailImgUrl and siteUrl are
                // carried over.
                PromoItemState(
                    id = out.id.toString(),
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
                    siteUrl = out.siteUrl,
                    value = value,
                    organizationInfo = organizationInfo
                )

            }
        // count is countActive from the loaded list, not items.size, so it need not match the
        // number of mapped items.
        return PromoListItemState(
            list = items,
            count = promos.countActive,
            isLoading = false
        )
    }

    private suspend fun buildMainResult(slot: RecommendationSlot): PromoListItemState {
        // finish() must return a PromotionsResult, or the cast throws ClassCastException.
        val promos = finish() as PromotionsResult
        val advList = neon.getAdvPlacements(slot)

        val items: List<PromoItemState> = promos.promotions.map { out ->
            val adv = advList.find { it.value == out.title }
            val value: String = adv?.value ?: ""
            val organization = adv?.organization ?: ""
            val token = adv?.token ?: ""
            val inn = adv?.inn ?: ""
            val organizationSite = adv?.organizationSite ?: ""
            val organizationInfo = OrganizationInfo(
                name = organization,
                erid = token,
                inn = inn,
                site = organizationSite
            )

            // New layout: isNewBanner is true; detailImgUrl and siteUrl are not set
            // here.
            PromoItemState(
                id = out.id,
                sort = out.sort,
                isActive = out.isActive,
                isNewBanner = true,
                showActivityPeriod = out.showActivityPeriod,
                name = out.title,
                description = out.description,
                shortTitle = out.titleShort,
                bannerUrl = out.picture,
                startDate = out.dateStart,
                endDate = out.dateEnd,
                value = value,
                organizationInfo = organizationInfo
            )
        }

        // count is promos.totalCount as reported, not recomputed from items.
        return PromoListItemState(
            list = items,
            count = promos.totalCount,
            isLoading = false
        )
    }
}
