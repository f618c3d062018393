/*
 * Backs the aid kit list screen: actions enter through handleAction, loading fetches one page of
 * kits from the catalogue repository and folds the result into ListAidKitState, and clicks,
 * dismisses and visibility changes go to the recommendation reporter under the FIRST_AID_KITS
 * slot. Navigation leaves as one-shot effects through emitValue. Visibility reporting slices the
 * items held in state, so it only sends ids after a successful load has filled them.
 */
package aidkit2

import aidkitmvi.ListAidKitAction
import aidkitmvi.ListAidKitEffect as ListAidKitEvent
import aidkit3.ListAidKitItem
import aidkit3.ListAidKitState
import analytics3.ParamPair
import analytics4.AnalyticsManager
import app.config.RemoteConfig
import app.config.RemoteConfigKey
import kotlinx.coroutines.launch
import app.mvi.StateViewModel
import app.neon.NeonReporter
import ru.sylalio.lanmenix.core.data.catalogue.RepoCatalogue
import ru.sylalio.lanmenix.core.data.catalogue.model.AidKitRepo
import ru.sylalio.lanmenix.core.data.model.common.Failure
import ru.sylalio.lanmenix.core.data.model.common.Loading
import ru.sylalio.lanmenix.core.data.model.common.Success
import ru.sylalio.lanmenix.core.network.base.dto.base.PaginationSortAndFilterParams
import app.recommendation2.RecommendationSlot
import app.ui.VisibleState
import app.pelsara.UserRepository

/**
 * Вью модель аптечек
 */
class AidKitViewModel(
    private val repoCatalogue: RepoCatalogue,
    private val repoUser: UserRepository,
    private val neonReporter: NeonReporter,
    private val frc: RemoteConfig,
    private val analytics: AnalyticsManager,
) : StateViewModel<ListAidKitState, ListAidKitAction, ListAidKitEvent>(ListAidKitState()) {
    companion object

    /**
     * Supplies the offset and limit for the request in loadAidKits; nothing in this class changes
     * it, so every Load asks for the same page.
     */
    private val paginationParams = PaginationSortAndFilterParams()

    /**
     * Reads authorization on the calling thread, then inside the view model scope reads two remote
     * config flags, awaits getAidKits and maps each result kind to a state update.
     */
    private fun loadAidKits() {
        val queryParams = hashMapOf<String, Int>()
        queryParams["offset"] = paginationParams.offset
        queryParams["limit"] = paginationParams.limit
        val isAuthorized = repoUser.isAuthorized()
        scope.launch {
            // True only for an authorized user with RC_IS_APTECHKI_ENABLED on; for a guest the &&
            // short-circuits and that flag is not read.
            val showAptekhi = isAuthorized && frc.isEnabled(RemoteConfigKey.RC_IS_APTECHKI_ENABLED)
            val retain = frc.isEnabled(RemoteConfigKey.RC_IS_AID_KIT_ENABLED)
            // The first argument is fixed at 0; offset and limit travel in queryParams.
            val aidKits = repoCatalogue.getAidKits(
                0, queryParams, showAptekhi, retain
            )
            when (aidKits) {
                is Success -> {
                    // Impressions are reported from the repository list before state changes, so
                    // the reported ids are the ones about to be shown.
                    reportAidKitsShown(aidKits.value.data)
                    // Success replaces the items wholesale instead of appending, and stores the
                    // total count from the response next to them.
                    updateState { val oldState: ListAidKitState = this
                        oldState.copy(
                            items = aidKits.value.data.map { aidKitRepo: AidKitRepo ->
                                ListAidKitItem(aidKitRepo.id, aidKitRepo.name, aidKitRepo.discount, aidKitRepo.picture, aidKitRepo.type)
                            },
                            count = aidKits.value.count,
                            isLoading = false,
                        )
                    }
                }
                is Failure -> {
                    // Failure only clears the loading flag; previously loaded items and count stay
                    // as they were.
                    updateState { val oldState: ListAidKitState = this
                        oldState.copy(
                            isLoading = false
                        )
                    }
                }
                // Loading is matched as a single object rather than by type, and only raises the
                // loading flag.
                Loading -> {
                    updateState { val oldState: ListAidKitState = this
                        oldState.copy(
                            isLoading = true
                        )
                    }
                }
            }
        }
    }

    /**
     * The item id is sent as a string; both ItemClick and ItemDismiss route through here.
     */
    private fun reportAidKitClick(aidKit: ListAidKitItem) {
        neonReporter.reportItemClick(
            aidKit.itemId.toString(), RecommendationSlot.FIRST_AID_KITS
        )
    }

    private fun reportAidKitsShown(aidKits: List<AidKitRepo>) {
        neonReporter.reportItemsShown(
            aidKits.map { it.id.toString() },
            RecommendationSlot.FIRST_AID_KITS,
        )
    }

    /**
     * Sends the ids in the inclusive visible index window; for example, with ten items and first
     * 2, last 4, ids of items 2, 3 and 4 are reported. An empty list sends nothing.
     */
    private fun reportVisibleAidKits(visibleState: VisibleState) {
        val visibleAidKits = state.value.items
        if (visibleAidKits.isNotEmpty()) {
            val firstItemVisibleIndex = visibleState.firstItemIndex
            val lastItemVisibleIndex = visibleState.lastItemIndex
            neonReporter.reportItemsVisible(
                visibleAidKits.slice(firstItemVisibleIndex..lastItemVisibleIndex)
                    .map { it.itemId.toString() },
                RecommendationSlot.FIRST_AID_KITS
            )
        }
    }

    /**
     * Used as an expression, so the when must cover every ListAidKitAction case.
     */
    override fun handleAction(action: ListAidKitAction) {
        return when (action) {
            is ListAidKitAction.Load -> loadAidKits()

            is ListAidKitAction.Back -> neonReporter.reportBack()

            is ListAidKitAction.ItemClick -> {
                // The same item name is tracked twice under aid_kit, once as the category
                // parameter and once as catalogue, before the click report and the OpenItem
                // effect.
                analytics.trackCategoryEvent("aid_kit", ParamPair("category", action.item.itemName))
                analytics.trackCategoryEvent("aid_kit", ParamPair("catalogue", action.item.itemName))
                reportAidKitClick(action.item)
                emitValue(ListAidKitEvent.OpenItem(action.item.itemId))
            }

            is ListAidKitAction.ItemDismiss -> {
                // A dismiss is reported to the recommendation reporter the same way as a click,
                // then the Closed effect ends the screen.
                reportAidKitClick(action.item)
                emitValue(ListAidKitEvent.Closed)
            }

            is ListAidKitAction.VisibleChanged -> reportVisibleAidKits(action.visibleState)

            is ListAidKitAction.Catalogue -> emitValue(ListAidKitEvent.OpenCatalogue)
        }
    }


    /** The analytics the screen's notify/unnotify event lambdas (aidkit) report through. */
    fun analyticsContext(): AnalyticsManager = analytics
}
