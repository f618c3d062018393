package promo.list

import app.neon.NeonReporter
import app.promo2.Promo
import app.promo2.PromoType
import app.recommendation2.AdvPlacement
import app.recommendation2.RecommendationSlot
import app.ui.VisibleState
import installment.datasource.PromoCoordinator
import neon.NeonClient
import promo3.PromoItemState
import ru.sylalio.lanmenix.core.data.model.promo.PromoSearchFilterRepo

/*
 * PromoListViewModel calls the promo repository, the Neon client and reporter, the promotion and the
 * visible range under the names below; each maps a name to the member that does it.
 */

/** Reloads the stored promotions from the server ([force]: even while the cache is fresh). */
internal suspend fun PromoCoordinator.refreshPromos(force: Boolean) = syncPromos(force)

/** The stored promotions that are active. */
internal suspend fun PromoCoordinator.getPromos(): List<Promo> = filterDbPromos(arrayOf(true))

/** The search filter that the promotions list's search opens with (remote config), if any. */
internal fun PromoCoordinator.getModuleConfig(): PromoSearchFilterRepo? = getSearchFilter()

internal val PromoSearchFilterRepo.filterName: String get() = filterCode
internal val PromoSearchFilterRepo.filterValue: String get() = filterValueCode

/** The ad placements of the slot (the organisation and ad token shown on a promotion). */
internal fun NeonClient.getPlacements(slot: RecommendationSlot): List<AdvPlacement> = getAdvPlacements(slot)

internal fun NeonReporter.reportItemsReceived(names: List<String>, eventName: RecommendationSlot) = trackLoads(names, eventName)

internal fun NeonReporter.reportItemsShown(shownPromoList: List<String>, eventName: RecommendationSlot, promoList: List<String>) =
    trackViews(shownPromoList, eventName, allOfferEans = promoList)

internal fun NeonReporter.reportItemClick(name: String, eventName: RecommendationSlot) = trackClick(name, eventName)

/** Asks Neon for a campaign's offers ([campaignId] as the event type). */
internal suspend fun NeonReporter.requestCampaign(eans: List<String>, slotName: String?, campaignId: String) =
    trackOffers(eans, eventType = campaignId, searchQuery = slotName)

internal fun NeonReporter.clear() = clearCache()

internal val VisibleState.firstItemIndex: Int get() = getFirstItemIndex()
internal val VisibleState.lastItemIndex: Int get() = getLastItemIndex()

internal val PromoItemState.promoId: String get() = id

// A promotion: its name is its title, its short title the short description, its
// banner the preview; it has no type of its own, so every promotion is in the general group.
internal val Promo.title: String get() = name
internal val Promo.shortDescription: String get() = shortTitle
internal val Promo.showDate: Boolean get() = isShowActivityPeriod
internal val Promo.imgPreview: String get() = bannerUrl
internal val Promo.imgDetail: String get() = detailImgUrl
internal val Promo.url: String get() = siteUrl
internal val Promo.shortUrl: String get() = actionUrl
internal fun Promo.promoType(): PromoType = PromoType.UNKNOWN

/** The model's state now. */
internal val <S : Any> app.mvi.StateViewModel<S, *, *>.currentValue: S get() = currentState()
