package app.resources

import ru.sylalio.lanmenix.R

/** Drawable ids of the regular-order subscriptions' sheets (R.drawable). */
object ImageResources {
    // The about sheets (SubscriptionInfoFragment, OfferSubscriptionAboutInfoSheet) and the created sheet.
    @JvmField val ABOUT_ICON = R.drawable.ic_subscription
    @JvmField val headerImage = R.drawable.talvi_rio_background
    @JvmField val createdInfoImage = R.drawable.ic_subscription_hint
    @JvmField val firstBannerIcon = R.drawable.ic_subscription
    @JvmField val secondBannerIcon = R.drawable.edit_icon
    @JvmField val thirdBannerIcon = R.drawable.bonus_icon
    @JvmField val fourthBannerIcon = R.drawable.close_icon
    // The promo-code sheet (TalviRioPromoCodeInfoSheet).
    @JvmField val KNOWLEDGE = R.drawable.additional_info_icon
    @JvmField val LAB_ICON = R.drawable.banner_icon
    @JvmField val ALL_DEALS_ICON = R.drawable.bonus_icon
    @JvmField val DOCTOR = R.drawable.chat_placeholder_icon
    @JvmField val TEXT_TO_SPEECH = R.drawable.ic_notification_subscription
    @JvmField val GIFT = R.drawable.bonuses_icon
}
