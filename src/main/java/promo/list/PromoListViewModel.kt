/*
 * Drives a promo list screen. A PrepareInitialState action stores the deeplink flag, starts a
 * background promo load and requests the cross campaign. The load refreshes and reads promos from
 * the coordinator, orders them by group and pairs each with the Neon placement whose value equals
 * its short description. It then publishes either an Empty or a PromoList screen state. Sizes
 * worked out during the load are kept in fields so that later scroll and dispose actions can log
 * them, and the EventDataHolder filter members are forwarded to the injected holder.
 */
package promo.list

import analytics.PromoListAnalyticsLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import installment.datasource.PromoCoordinator
import app.mvi.StateViewModel
import app.neon.NeonReporter
import neon.EventDataHolder
import neon.NeonClient
import app.promo2.Promo
import app.promolist.PromoListAction
import app.promolist.PromoListNavigation
import app.promolist.PromoListScreenState
import app.promolist.PromoListState
import app.recommendation2.RecommendationSlot
import ru.sylalio.lanmenix.designsystem.compose.bottomsheet.OrganizationInfo
import app.ui.VisibleState

internal class PromoListViewModel(
    private val repoPromo: PromoCoordinator,
    private val neon: NeonClient,
    private val neonReporter: NeonReporter,
    private val promoListAnalyticsLogger: PromoListAnalyticsLogger,
    private val eventDataHolder: EventDataHolder,
    private val neonEventName: RecommendationSlot,
) : StateViewModel<PromoListState, PromoListAction, PromoListNavigation>(PromoListState()), EventDataHolder by eventDataHolder {

    /**
     * Count of promos under key 0 (title "WOW") from the last finished load; it stays 0 until a
     * load completes, so an early scroll or dispose log reports 0.
     */
    private var firstGroupSize = 0
    /**
     * Number of promos in the last loaded list; like firstGroupSize it is written on the IO
     * coroutine and read later by action handlers.
     */
    private var totalSize = 0
    /**
     * Holds the isFromDeeplink flag of the last PrepareInitialState and is passed as the first
     * argument of logScreenOpened.
     */
    private var isRefreshing = false

    // "WOW" promos always form the first group
    private fun groupIndexOf(promo: Promo): Int {
        // Other promos are keyed by promo type ordinal plus one, so no type can share key 0; a
        // promo titled "WOW" goes to key 0 whatever its type.
        return if (promo.title == "WOW") 0 else promo.promoType().ordinal + 1
    }

    private fun loadPromos(title: String) {
        // Runs the whole load off the main thread, and every state update for the load is pushed
        // from this coroutine.
        scope.launch(Dispatchers.IO) {
            updateState {
                copy(promoListScreenState = PromoListScreenState.Loading)
            }

            // The refresh is called before getPromos, so the list read next comes after it.
            repoPromo.refreshPromos(true)

            val promosList = repoPromo.getPromos()

            // A sorted map makes flatten() emit groups in key order while keeping source order
            // within each group: promos A (ordinal 1), B ("WOW") and C (ordinal 0) land under keys
            // 2, 0 and 1 and come out as B, C, A.
            val groupedMap = sortedMapOf<Int, MutableList<Promo>>()
            promosList.forEach { promo ->
                groupedMap.getOrPut(groupIndexOf(promo)) { mutableListOf() } += promo
            }

            // The map is empty only when getPromos returned no promos; the title is set here
            // because the early return skips reportFilterChange.
            if (groupedMap.isEmpty()) {
                updateState {
                    copy(
                        title = title,
                        promoListScreenState = PromoListScreenState.Empty,
                    )
                }
                return@launch
            }

            val moduleConfig = repoPromo.getModuleConfig()
            // With filterName x and filterValue y this gives "filters[x][0]=y"; a missing config
            // gives an empty string, and search navigation still goes ahead with it.
            val searchFilter = moduleConfig
                ?.let { config -> "filters[${config.filterName}][0]=${config.filterValue}" }
                .orEmpty()

            val neonPlacements = neon.getPlacements(neonEventName)
            // If two placements share a value, associateBy keeps the last one.
            val neonPlacementsByName = neonPlacements.associateBy { placement -> placement.value }
            // A promo whose shortDescription matches no placement gets empty name and organization
            // fields and stays in the list.
            val promos = groupedMap.values
                .flatten()
                .map { promo ->
                    promo3.PromoItemState(
                        id = promo.id,
                        sort = promo.sort,
                        isActive = promo.isActive,
                        showDate = promo.showDate,
                        shortDescription = promo.shortDescription,
                        description = promo.description,
                        title = promo.title,
                        imgPreview = promo.imgPreview,
                        imgDetail = promo.imgDetail,
                        startDate = promo.startDate,
                        endDate = promo.endDate,
                        url = promo.url,
                        shortUrl = promo.shortUrl,
                        name = neonPlacementsByName[promo.shortDescription]?.value.orEmpty(),
                        organizationInfo = OrganizationInfo(
                            name = neonPlacementsByName[promo.shortDescription]?.organization.orEmpty(),
                            erid = neonPlacementsByName[promo.shortDescription]?.token.orEmpty(),
                            inn = neonPlacementsByName[promo.shortDescription]?.inn.orEmpty(),
                            site = neonPlacementsByName[promo.shortDescription]?.organizationSite.orEmpty(),
                        )
                    )
                }

            // Reports every mapped name, including the empty names of unmatched promos.
            neonReporter.reportItemsReceived(
                promos.map { promo ->
                    promo.name
                },
                neonEventName,
            )

            // Both sizes must be set before reportFilterChange, which logs them.
            totalSize = promos.size
            // Key 0 holds only the "WOW" promos; other groups start at key 1. A list with no
            // key 0 gives 0.
            firstGroupSize = groupedMap[0]?.count() ?: 0
            reportFilterChange(promos, searchFilter, title)
        }
    }

    private fun applyPageRange(visibleState: VisibleState) {
        // Does nothing unless the screen currently shows a list.
        val promoList = (currentValue.promoListScreenState as? PromoListScreenState.PromoList)
            ?.promoList
            ?.list
            ?: return

        val startIndex = visibleState.firstItemIndex.coerceAtLeast(0)
        // Clamping keeps the slice in bounds: with 5 items and a visible range of -1..7 the slice
        // is 0..4, and an empty list gives 0..-1, an empty range, so nothing is reported as shown.
        val endIndex = visibleState.lastItemIndex.coerceAtMost(promoList.size - 1)
        neonReporter.reportItemsShown(
            shownPromoList = promoList.slice(startIndex..endIndex).map { item -> item.name },
            eventName = neonEventName,
            promoList = promoList.map { item -> item.name },
        )
    }

    private fun loadCrossPromos() {
        // Launched on the scope's default dispatcher, apart from the promo load coroutine.
        scope.launch {
            neonReporter.requestCampaign(
                emptyList(),
                slotName = null,
                campaignId = "cross",
            )
        }
    }

    private fun reportFilterChange(
        filteredPromos: List<promo3.PromoItemState>,
        searchFilter: String,
        title: String,
    ) {
        // count mirrors the list size, and isLoading is always false here.
        updateState {
            copy(
                title = title,
                promoListScreenState = PromoListScreenState.PromoList(
                    promoList = promo3.PromoListItemState(
                        list = filteredPromos,
                        count = filteredPromos.size,
                        isLoading = false,
                    ),
                    searchFilter = searchFilter,
                ),
            )
        }
        // Logged after the state update, using the sizes set by loadPromos.
        promoListAnalyticsLogger.logScreenOpened(isRefreshing, totalSize)
        promoListAnalyticsLogger.logPromosLoaded(firstGroupSize, totalSize)
    }

    override fun handleAction(action: PromoListAction) {
        when (action) {
            is PromoListAction.OnUserPromoClick -> {
                neonReporter.reportItemClick(action.promo.name, neonEventName)
                promoListAnalyticsLogger.logPromoClick(action.promo.promoId.toString())
                emitValue(PromoListNavigation.ShowPromoDetails(action.promo.promoId, action.position))
            }

            is PromoListAction.OnAdvClick -> emitValue(
                PromoListNavigation.ShowAdv(
                    action.promo,
                )
            )

            is PromoListAction.OnBackClick -> emitValue(PromoListNavigation.NavigateBack)
            is PromoListAction.OnSearchClick -> {
                promoListAnalyticsLogger.logSearchClick()
                // The search click is logged in any state, but navigation happens only from a
                // PromoList state.
                val searchFilter = (currentValue.promoListScreenState as? PromoListScreenState.PromoList)
                    ?.searchFilter
                    ?: return
                emitValue(PromoListNavigation.ShowSearchScreen(searchFilter))
            }

            is PromoListAction.OnPromoShown -> applyPageRange(action.visibleState)
            is PromoListAction.OnDispose -> {
                // Sizes are 0 if the screen closes before a load finishes; the Neon reporter is
                // cleared after the log.
                promoListAnalyticsLogger.logScreenClosed(action.snippetPosition, firstGroupSize, totalSize)
                neonReporter.clear()
            }

            is PromoListAction.SendScrolledUpAnalytics -> promoListAnalyticsLogger.logScrolledUp(
                action.snippetPosition,
                firstGroupSize,
                totalSize,
            )

            is PromoListAction.PrepareInitialState -> {
                // Set before loadPromos so that the later logScreenOpened call sees this value.
                isRefreshing = action.isFromDeeplink
                loadPromos(action.title)
                loadCrossPromos()
            }
        }
    }

    /**
     * Forwards explicitly to eventDataHolder, the same object the class delegates to.
     */
    override val selectedFilters: Pair<Boolean, Boolean?>
        get() = eventDataHolder.selectedFilters

    /**
     * Passes both pairs to the holder unchanged.
     */
    override fun setSelectedFilters(
        newSelectedFilters: Pair<Boolean, Boolean?>,
        newOrganizationFilters: Pair<Boolean, Boolean?>
    ) = eventDataHolder.setSelectedFilters(
        newSelectedFilters,
        newOrganizationFilters,
    )

    override val organizationFilters: Pair<Boolean, Boolean?>
        get() = eventDataHolder.organizationFilters

    companion object
}
