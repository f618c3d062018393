/*
 * Draws one entry of the main screen's block list in Compose. renderItem takes the block at the
 * requested index, checks its concrete state type and calls the matching list or banner view with
 * its data, modifiers and click callbacks. Product and promo sections take their titles from the
 * screen state read through offersStore and fall back to a bundled string. Callbacks are built
 * from the screen models, routers and analytics given to the constructor, and remember keeps them
 * across recompositions.
 */
package ru.sylalio.lanmenix.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import analytics4.AnalyticsManager
import app.banner.BannersListView as bannersListView
import app.chat.pharmacist.ColorTokens
import app.firstaidkit2.MainFirstAidKitListView
import app.mainscreen.repo.MainScreenBlockType
import app.mainservices.MainServicesListView
import app.navigation.tab.TabRouter
import app.navigation3.SearchRouter
import app.resources2.DrawableIds
import app.resources2.StringRes
import listing.horizontal.compose.DailyProductListView
import listing.horizontal.compose.IsgProductListView
import listing.horizontal.compose.SpecialForYouProductListView
import listing.horizontal.compose.WowSalesProductListView
import main.block.DailyListBlockState
import main.block.IsgListBlockState
import main.block.MainAidKitBlockState
import main.block.LanraVexBlockState
import main.block.MainBlock
import main.block.MainMiddleBannerBlockState
import main.block.MainPromoListBlockState
import main.block.MainServicesBlockState
import main.block.MainSpecialsBlockState
import main.block.WowSalesBlockState
import promo.compose.ui.HorizontalPromoListView as HorizontalPromoList
import navigation.compose.Screen
import main.screen.MainScreen as MainScreenModel
import zenvaza.Router

internal class ItemsRenderer(
    private val blocks: List<MainBlock>,
    private val router: Router<Screen>,
    private val mainScreen: MainScreenModel,
    private val analytics: AnalyticsManager,
    private val searchRouter: SearchRouter,
    private val tabRouter: TabRouter,
    private val offersStore: State<*>
) {
    /**
     * index must lie in 0 until blocks.size, or blocks[index] throws. The when has no else branch,
     * so a block that matches none of the listed types emits nothing.
     */
    @Composable
    fun renderItem(index: Int) {
        when (val block = blocks[index]) {

            is MainServicesBlockState -> {
                // RoundedCornerShape takes its corners in the order top-start, top-end,
                // bottom-end, bottom-start, so only the bottom corners are rounded. background
                // comes before padding, so the white fill also covers the 16 dp bottom padding.
                MainServicesListView(
                    services = block.services, modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            ColorTokens.colorWhite,
                            shape = RoundedCornerShape(0.dp, 0.dp, 16.dp, 16.dp)
                        )
                        .padding(bottom = 16.dp)
                )
            }


            is LanraVexBlockState -> {
                // Keyed on router, remember keeps one BannerInfoReference across recompositions
                // and builds a new one only when the router instance changes.
                val bannerInfoReference = remember(router) { BannerInfoReference(router) }
                bannersListView(
                    Modifier.fillMaxWidth().padding(top = 24.dp),
                    block.banners,
                    block.isLoading,
                    block.isOld,
                    bannerInfoReference
                )
            }

            is WowSalesBlockState -> {
                // Section titles come from the screen state's block settings, with a bundled fallback
                val title = MainScreen.readScreenState(offersStore).blockSettings
                    .firstOrNull { it.type == MainScreenBlockType.WOW }
                    ?.payload?.title
                    ?: stringResource(StringRes.lb)

                // padding(top) comes before background, so the 24 dp gap above the section is left
                // unfilled and the white starts below it.
                WowSalesProductListView(
                    title, DrawableIds.n, block.data, block.state.list,
                    block.isLoading,
                    remember(mainScreen.wowSalesProductListScreenModel) {
                        HorizontalListActionHandler(mainScreen.wowSalesProductListScreenModel)
                    },
                    Modifier
                        .padding(top = 24.dp)
                        .background(ColorTokens.colorWhite)
                        .clip(
                            RoundedCornerShape(
                                16.dp
                            )
                        )
                )
            }

            is MainAidKitBlockState -> {
                MainFirstAidKitListView(
                    block.state, Modifier.padding(top = 24.dp)
                )
            }

            is DailyListBlockState -> {
                // For example, if blockSettings has no DAILY_OFFER entry, or that entry's payload
                // or title is null, the chain below yields null and the title falls back to
                // StringRes.ya.
                val offerDaily = MainScreen.readScreenState(offersStore).blockSettings
                    .firstOrNull { it.type == MainScreenBlockType.DAILY_OFFER }
                val title = offerDaily
                    ?.payload?.title
                    ?: stringResource(StringRes.ya)
                DailyProductListView(
                    title, block.state.list,
                    block.isLoading,
                    remember(mainScreen.dailyProductListScreenModel) {
                        DailyOfferActionHandler(mainScreen.dailyProductListScreenModel)
                    },
                    Modifier.padding(top = 24.dp)
                )
            }

            is IsgListBlockState -> {
                val isgOffer = MainScreen.readScreenState(offersStore).blockSettings
                    .firstOrNull { it.type == MainScreenBlockType.ISG }
                val title = isgOffer
                    ?.payload?.title
                    ?: stringResource(StringRes.Da)
                // Unlike the other product lists, this view also receives block.state.count
                // alongside the list.
                IsgProductListView(
                    title, block.state.list,
                    block.state.count,
                    block.isLoading,
                    remember(mainScreen.isgProductListScreenModel) {
                        IsgActionHandler(mainScreen.isgProductListScreenModel)
                    },
                    Modifier.padding(top = 24.dp)
                )
            }

            is MainSpecialsBlockState -> {
                val specialForYourOffer = MainScreen.readScreenState(offersStore).blockSettings.firstOrNull {
                    it.type == MainScreenBlockType.SPECIAL_FOR_YOU
                }
                val title = specialForYourOffer
                    ?.payload?.title
                    ?: stringResource(StringRes.Oa)
                SpecialForYouProductListView(
                    title,
                    block.state.list,
                    block.isLoading,
                    remember(mainScreen.mainSpecialListScreenModel) {
                        SpecialForYouActionHandler(mainScreen.mainSpecialListScreenModel)
                    },
                    Modifier.padding(top = 24.dp)
                )
            }

            is MainPromoListBlockState -> {
                val title = MainScreen.readScreenState(offersStore).blockSettings
                    .firstOrNull { it.type == MainScreenBlockType.PROMO }
                    ?.payload?.title
                    ?: stringResource(StringRes.Pa)

                // Each of the four promo callbacks is remembered on exactly the values it is built
                // from. A new searchRouter therefore rebuilds the promo-click and more-click
                // handlers and leaves the other two as they are.
                HorizontalPromoList(
                    title,
                    block.state,
                    Modifier.padding(top = 24.dp),
                    onPromoClick = remember(analytics, mainScreen, searchRouter, tabRouter) {
                        PromoClickHandler(analytics, mainScreen, searchRouter, tabRouter)
                    },
                    onAdvClick = remember(mainScreen, router) {
                        PromoDetailsHandler(mainScreen, router)
                    },
                    onMoreClick = remember(searchRouter, tabRouter) {
                        PromoMainHandler(searchRouter, tabRouter)
                    },
                    onPromoVisible = remember(mainScreen) {
                        BannerStateHandler(mainScreen)
                    }
                )
            }

            is MainMiddleBannerBlockState -> {
                val banner = block.banner
                // A null banner draws nothing. A present one is wrapped in a one-element list so
                // that the shared banners view can show it, with the loading flag fixed at false.
                if (banner != null) {
                    bannersListView(
                        Modifier.padding(top = 16.dp),
                        listOf(banner),
                        false,
                        block.isOld,
                        remember(router) { BannerInfoFunction(router) },
                        ColorTokens.colorShadowMedium2
                    )
                }
            }
        }
    }
}
