package app.meta.offers

/**
 * The remote-config switches a meta category's offer listing reads (ListingViewModel.getListingConfig);
 * all off by default, as before the config is fetched.
 */
data class FrcSettings(
    val isAnalogState: Boolean = false,
    val isDeliveryDateShown: Boolean = false,
    val isExpLabelEnabled: Boolean = false,
    val isErDeliveryEnabled: Boolean = false,
    val isShowInstallmentDrugs: Boolean = false,
    val isUserOnlineDeliveryEnabled: Boolean = false,
    val offerSpasiboEarnShow: Boolean = false,
)
