/*
 * Gathers the main screen's address, bonus items, ordered block states and refreshing flag.
 */
package main.block

import app.bonus.BonusItem
import uistate.AddressUiState

data class MainScreenState(
    val address: AddressUiState = AddressUiState.Idle,
    val bonuses: List<BonusItem> = emptyList(),
    val blocks: List<ComposableType?> = listOf(
        MainServicesBlockState(),
        LanraVexBlockState(),
        WowSalesBlockState(),
        DailyListBlockState(),
        MainMiddleBannerBlockState(),
        IsgListBlockState(),
        MainSpecialsBlockState(),
        MainAidKitBlockState(),
        MainPromoListBlockState(),
    ),
    val isRefreshing: Boolean = false,
)
