/*
 * Shows the main screen's first aid kit strip: a header and a horizontal row of kits, or a shimmer
 * header and three blank placeholders while loading. The view creates one LazyListState and passes
 * it through AnimatedContent to the content. In the loaded branch, that state is watched during
 * scrolling to report which kits are visible. NeonReporter receives three kinds of report: loads
 * for the whole list whenever it changes, views for visible positions, and a click just before a
 * kit is opened. Navigation runs through CommandRouter to the kit category, a single kit, or the
 * profile tab.
 */
package app.firstaidkit2

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.command.DeepLinkRouter
import app.command.AidKitCategoryCommand
import app.command.ShowAidKitCommand
import app.command.ShowTabOnMainCommand
import app.command.ShowTelleraCommand
import app.neon.NeonReporter
import app.offers.horizontal.ShimmerListHeaderView
import app.offers.horizontal.ListHeaderView
import app.recommendation2.RecommendationSlot
import app.resources2.StringRes
import app.router.CommandRouter
import analytics3.ParamPair
import analytics4.AnalyticsManager
import firstaidkit.FirstAidKitItem
import firstaidkit.MyFirstAidKitItem
import app.image.ImageLoader2
import app.price.collectVisibleItems
import org.koin.compose.koinInject
import ru.sylalio.lanmenix.core.model.enums.Source

@Composable
internal fun MainFirstAidKitListView(
    state: MainFirstAidKitListState,
    modifier: Modifier,
    imageLoader: ImageLoader2 = koinInject(),
    analytics: AnalyticsManager = koinInject(),
    commandRouter: CommandRouter = koinInject(),
    neonReporter: NeonReporter = koinInject(),
) {
    // The state is created outside AnimatedContent, so the loading and loaded rows get the same
    // state object and it survives the switch between them.
    val listState = rememberLazyListState()
    // The effect is keyed on the list, so a new list (by equality) reports loads again. It reports
    // every id in stateList, including ones beyond count that the row never shows. An empty list
    // reports nothing.
    LaunchedEffect(state.stateList) {
        if (state.stateList.isNotEmpty()) {
            trackItemsEvent(
                neonReporter,
                state.stateList.map { it.id.toString() },
                RecommendationSlot.FIRST_AID_KITS,
            )
        }
    }
    // The lambda parameter, not state.isLoading, is passed down, so during the transition the
    // outgoing content keeps drawing its own branch.
    AnimatedContent(targetState = state.isLoading) {
        MainFirstAidKitListContent(
            modifier = modifier,
            listState = listState,
            state = state,
            neonReporter = neonReporter,
            analytics = analytics,
            commandRouter = commandRouter,
            isLoading = it,
            imageLoader = imageLoader,
        )
    }
}

@Composable
private fun MainFirstAidKitListContent(
    modifier: Modifier,
    listState: LazyListState,
    state: MainFirstAidKitListState,
    neonReporter: NeonReporter,
    analytics: AnalyticsManager,
    commandRouter: CommandRouter,
    isLoading: Boolean,
    imageLoader: ImageLoader2,
) {
    when {
        isLoading.not() -> {
            Column(
                modifier = modifier.fillMaxWidth(),
            ) {
                // The header's count comes from state.count, the same cap FirstAidKitRow applies.
                // Tapping the header logs analytics and then opens the category.
                ListHeaderView(
                    title = stringResource(StringRes.Ea),
                    count = state.count,
                    onClick = { navigateToAidKit(analytics, commandRouter) },
                )
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    content = {
                        FirstAidKitRow(
                            state = state,
                            commandRouter = commandRouter,
                            imageLoader = imageLoader,
                            neonReporter = neonReporter,
                        )
                    },
                )
                // Reports the items that become visible while the row is scrolled
                LaunchedEffect(Unit) {
                    // The callback maps visible indices back to stateList through
                    // trackLoadedItems. The effect is keyed on Unit, so collection restarts only
                    // when this branch enters composition again, for example after a reload.
                    collectVisibleItems(listState, onScroll = { visibleItems ->
                        state.trackLoadedItems(neonReporter, visibleItems)
                    })
                }
            }
        }
        else -> {
            Column(
                modifier = modifier.fillMaxWidth(),
            ) {
                ShimmerListHeaderView()
                // This row uses the same listState as the loaded row, and its three items have no
                // content; they only hold space while the shimmer header shows.
                LazyRow(
                    state = listState,
                    contentPadding = PaddingValues(horizontal = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    content = {
                        addPlaceholderItem()
                    },
                )
            }
        }
    }
}

private fun navigateToAidKit(
    analytics: AnalyticsManager,
    commandRouter: CommandRouter,
) {
    // The tracking call is sent with isImmediate = true and is made before the command executes,
    // so logging precedes navigation.
    analytics.trackCategoryEvent(
        "aid_kit",
        arrayOf(ParamPair("main_all")),
        isImmediate = true,
    )
    commandRouter.execute(
        AidKitCategoryCommand(
            source = Source.AID_KIT_MAIN.screen,
        ),
    )
}

private fun LazyListScope.FirstAidKitRow(
    state: MainFirstAidKitListState,
    commandRouter: CommandRouter,
    imageLoader: ImageLoader2,
    neonReporter: NeonReporter,
) {
    // take caps the row at count. With five kits and count 3, only the first three show; a count
    // above the size shows all of them, and a negative count makes take throw. Because take keeps
    // a prefix, row indices equal stateList indices.
    val firstAidKits = state.stateList.take(state.count)
    items(
        count = firstAidKits.size,
        contentType = { null },
    ) {
        val item = firstAidKits[it]
        when {
            // Kits with isByExpert false render as the user's own kit, whose isByExpert flag is
            // true only when medicamentCount is 0. Both callbacks open the profile tab with a
            // ShowTelleraCommand and differ only in withOnboarding.
            item.isByExpert.not() -> MyFirstAidKitItem(
                isByExpert = state.medicamentCount == 0,
                onMyAidClick = {
                    commandRouter.execute(
                        DeepLinkRouter.tabCommand(
                            tab = ShowTabOnMainCommand.Tab.PROFILE,
                            command = ShowTelleraCommand(
                                withOnboarding = false,
                                backTab = ShowTabOnMainCommand.Tab.MAIN,
                                source = Source.AID_KIT_MAIN.screen,
                            ),
                        ),
                    )
                },
                onMyAidKiActionClick = {
                    commandRouter.execute(
                        DeepLinkRouter.tabCommand(
                            tab = ShowTabOnMainCommand.Tab.PROFILE,
                            command = ShowTelleraCommand(
                                withOnboarding = true,
                                backTab = ShowTabOnMainCommand.Tab.MAIN,
                                source = Source.AID_KIT_MAIN.screen,
                            ),
                        ),
                    )
                },
            )
            else -> FirstAidKitItem(
                state = item,
                imageLoader = imageLoader,
                onClick = {
                    trackEvent(
                        neonReporter,
                        item.id.toString(),
                        RecommendationSlot.FIRST_AID_KITS,
                    )
                    commandRouter.execute(
                        ShowAidKitCommand(
                            id = item.id,
                            type = null,
                        ),
                    )
                },
            )
        }
    }
}

private fun LazyListScope.addPlaceholderItem() {
    items(count = 3) {}
}

/**
 * Click, load and view reports all pass the kit id string as the ean, along with the first aid kit
 * slot.
 */
private fun trackEvent(
    neonReporter: NeonReporter,
    sku: String,
    slot: RecommendationSlot,
) {
    neonReporter.trackClick(ean = sku, slot = slot)
}

private fun trackItemsEvent(
    neonReporter: NeonReporter,
    skuList: List<String>,
    slot: RecommendationSlot,
) {
    neonReporter.trackLoads(eans = skuList, slot = slot)
}

private fun trackItemsUpdate(
    neonReporter: NeonReporter,
    skuList: List<String>,
    slot: RecommendationSlot,
) {
    neonReporter.trackViews(eans = skuList, slot = slot)
}

/**
 * Converts visible row positions into ids. getOrNull drops indices outside stateList, so visible
 * indices 0, 1 and 2 with a two-kit list report only two ids. These are sent as views, unlike the
 * loads sent by the view's effect.
 */
private fun MainFirstAidKitListState.trackLoadedItems(
    neonReporter: NeonReporter,
    visibleItems: List<LazyListItemInfo>,
) {
    trackItemsUpdate(
        neonReporter,
        skuList = visibleItems
            .mapNotNull { stateList.getOrNull(it.index) }
            .map { it.id.toString() },
        slot = RecommendationSlot.FIRST_AID_KITS,
    )
}
