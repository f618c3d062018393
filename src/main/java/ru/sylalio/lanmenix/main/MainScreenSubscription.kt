/*
 * Forwards each emitted main screen UI state to the per-block screen models. Product list blocks
 * get a products-updated payload, the promo block sets its items, and banner blocks report their
 * banners as shown. The promo model is reset once before collection begins.
 */
package ru.sylalio.lanmenix.main

import main.block.DailyListBlockState
import main.block.IsgListBlockState
import main.block.LanraVexBlockState
import main.block.MainMiddleBannerBlockState
import main.block.MainPromoListBlockState
import main.block.MainSpecialsBlockState
import main.block.WowSalesBlockState
import app.catalog.state.CartActionPayload
import kotlinx.coroutines.flow.collectLatest
import main.screen.MainScreen

internal suspend fun MainScreenSubscription(
    screen: MainScreen,
) {
    screen.promoScreenModel.reset()
    // With collectLatest, a new state arriving mid-loop cancels the remaining dispatch for the
    // previous one, so only the newest state is fully forwarded.
    screen.uiStateFlow.collectLatest { uiState ->
        uiState.blocks.filterNotNull().forEach {
            // Null blocks are dropped first. Each product list branch builds eans and strategies
            // as two parallel lists from the same listState, so index i in both refers to the same
            // item, e.g. three items give two lists of size three.
            when (it) {
                is DailyListBlockState -> screen.dailyProductListScreenModel.showEvent(
                    CartActionPayload.ProductsUpdated(
                        eans = it.state.listState.map { it.ean },
                        strategies = it.state.listState.map { it.strategy },
                    ),
                )

                is IsgListBlockState -> screen.isgProductListScreenModel.showEvent(
                    CartActionPayload.ProductsUpdated(
                        eans = it.state.listState.map { it.ean },
                        strategies = it.state.listState.map { it.strategy },
                    ),
                )

                is MainPromoListBlockState -> screen.promoScreenModel.setItems(it.state.list)
                is MainSpecialsBlockState -> screen.mainSpecialListScreenModel.showEvent(
                    CartActionPayload.ProductsUpdated(
                        eans = it.state.listState.map { it.ean },
                        strategies = it.state.listState.map { it.strategy },
                    ),
                )

                is WowSalesBlockState -> screen.wowSalesProductListScreenModel.showEvent(
                    CartActionPayload.ProductsUpdated(
                        eans = it.state.listState.map { it.ean },
                        strategies = it.state.listState.map { it.strategy },
                    ),
                )

                is LanraVexBlockState -> {
                    // All banners of this block are reported together in a single call.
                    screen.bannersScreenModel.reportBannersShown(it.banners)
                }

                is MainMiddleBannerBlockState -> {
                    // The middle banner is optional: nothing is reported when it is null,
                    // otherwise it is wrapped in a one-item list.
                    it.banner?.let { banner ->
                        screen.bannersScreenModel.reportBannersShown(listOf(banner))
                    }
                }
            }
        }
    }
}
