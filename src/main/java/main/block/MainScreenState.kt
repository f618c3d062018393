package main.block

import address.Address

data class MainScreenState(
    val address: Address = Address.Empty,
    val bonuses: List<BonusCountState> = emptyList(),
    val blocks: List<ComposableType> = listOf(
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
