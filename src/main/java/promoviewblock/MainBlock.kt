/*
 * MainBlock hands every Handler2 call to a ViewBlock built around MainPromoBlock. ViewBlock
 * forwards isActive, begin and finish unchanged. Only process changes the result: it reshapes the
 * wrapped block's list state into the view form.
 */
package promoviewblock

import app.config.RemoteConfig
import app.handler.Handler2
import app.promo3.MainPromoBlock
import app.recommendation2.RecommendationSlot
import installment.datasource.PromoCoordinator
import neon.NeonClient
import promo3.PromoListItemState
import promo3.PromoListViewItemState
import promo3.PromoViewItemState
import promo3.SearchState

/** The main-screen promotions block in its view form: MainPromoBlock's items, organization fields as plain strings. */
class MainBlock(repoPromo: PromoCoordinator, neon: NeonClient, remoteConfig: RemoteConfig) :
    Handler2 by ViewBlock(MainPromoBlock(repoPromo, neon, remoteConfig))

/** Runs a promotions block and hands its state on as PromoListViewItemState. */
internal class ViewBlock(
    private val block: Handler2,
) : Handler2 {
    override fun isActive(): Boolean = block.isActive()

    override suspend fun begin(): Any? = block.begin()

    override suspend fun finish(): Any? = block.finish()

    override suspend fun process(slot: RecommendationSlot): PromoListViewItemState {
        // The as-cast throws ClassCastException if the wrapped block's process returns anything
        // other than PromoListItemState.
        val state = block.process(slot) as PromoListItemState
        return PromoListViewItemState(
            list = state.list.map {
                // Every field is copied under the same name except organizationInfo. That one is
                // split into four strings: name becomes organization, erid becomes token, and site
                // and inn go to organizationSite and inn.
                PromoViewItemState(
                    id = it.id, sort = it.sort, isActive = it.isActive, isNewBanner = it.isNewBanner,
                    showActivityPeriod = it.showActivityPeriod, name = it.name, description = it.description,
                    shortTitle = it.shortTitle, bannerUrl = it.bannerUrl, detailImgUrl = it.detailImgUrl,
                    startDate = it.startDate, endDate = it.endDate, actionUrl = it.actionUrl, siteUrl = it.siteUrl,
                    value = it.value, organization = it.organizationInfo.name, token = it.organizationInfo.erid,
                    organizationSite = it.organizationInfo.site, inn = it.organizationInfo.inn,
                )
            },
            count = state.count,
        )
    }
}
