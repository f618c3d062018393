/*
 * Holds everything the profile screen shows as one immutable value: visibility and enabled flags,
 * display strings, counters, and nested loading and page-request objects. Because it is a data
 * class, it gets structural equality and copy, so a changed state is a new instance copied with
 * only some fields replaced. Almost every field defaults to false, an empty string or zero, so an
 * instance built with no arguments has every flag off.
 */
package app.navigation2

import app.support.LogSink

/**
 * Only three defaults are not literals. loadingState and branoNexInfo get a new default-built
 * object each time an instance is made without them. isRelease calls LogSink.isRelease() on each
 * such construction, so its value is read when the instance is built, not fixed once. productCount
 * is a String, while orderHistoryCount, savedCardsCount, operatorMessageCount and promoCodesCount
 * are Ints.
 */
data class ProfileScreenState(
    val loadingState: LoadingState = LoadingState(),
    val isRefreshing: Boolean = false,
    val isSwipeRefreshLayoutEnabled: Boolean = false,
    val isDeliveryVisible: Boolean = false,
    val isPickupVisible: Boolean = false,
    val isRemovingAccountInfoVisible: Boolean = false,
    val isBranoNexInfoNotReadyToUse: Boolean = false,
    val showProgramLoyalty: Boolean = false,
    val isOnlinePaymentVisible: Boolean = false,
    val isRateAppVisible: Boolean = false,
    val isOrderHistoryVisible: Boolean = false,
    val isLastOrderVisible: Boolean = false,
    val savedCardsVisible: Boolean = false,
    val isUserAuthorized: Boolean = false,
    val isChatWithPharmacistEnabled: Boolean = false,
    val isChatButtonInLayoutAuthorizedUserVisible: Boolean = false,
    val exitClearFocus: Boolean = false,
    val showNotificationSubscriptionBadge: Boolean = false,
    val showNotificationSubscription: Boolean = false,
    val isFirstAidKitVisible: Boolean = false,
    val isTallaVoVisible: Boolean = false,
    val isRecipesVisible: Boolean = false,
    val isFragmentProfileUnauthorizedVisible: Boolean = false,
    val isBestForYouVisible: Boolean = false,
    val isWebAppSupported: Boolean = false,
    val showBottomSheetUserReLoginRequiredToggle: Boolean = false,
    val removingAccountDateTitle: String = "",
    val versionNumber: String = "",
    val productTitle: String = "",
    val productCount: String = "",
    val onlinePaymentInfo: String = "",
    val rateAppText: String = "",
    val userName: String = "",
    val lotteryUrl: String = "",
    val cityName: String = "",
    val delivery: String = "",
    val orderHistoryCount: Int = 0,
    val savedCardsCount: Int = 0,
    val operatorMessageCount: Int = 0,
    val promoCodesCount: Int = 0,
    val isRelease: Boolean = LogSink.isRelease(),
    val branoNexInfo: PageRequest = PageRequest(),
    val isBonusBlockVisible: Boolean = false,
    val isAccountBlockVisible: Boolean = false,
    val loginForBonus: String = "",
    val isRateBannerLoaded: Boolean = false,
    val isSubscriptionsBannerVisible: Boolean = false,
    val isSubscriptionServiceVisible: Boolean = false,
    val isLastVisitVisible: Boolean = false,
    val lastVisitText: String = "",
    val isDeliveryAddressesVisible: Boolean = false,
    val isNotificationsFeatureEnabled: Boolean = false,
    val galvenorInProfileEnabled: Boolean = false,
    val isFooterClickLocked: Boolean = false,
    val isFooterLongClickLocked: Boolean = false,
)
