/*
 * Maps each screen of the regular-order subscriptions to the R.string ids it reads. The ids are
 * grouped by screen, in the order of the comments below. Every property is a @JvmField on an
 * object, so Java callers read it as a plain static field without going through INSTANCE. Each one
 * holds an Int resource id, not text. Some screens share one resource, so editing that text
 * changes every screen that reads it.
 */
package app.resources

import ru.sylalio.lanmenix.R

/** String resource ids of the regular-order subscriptions' screens (R.string). */
object StringResources {
    // The subscriptions' list (app/subscriptions/TalviRioFragment, TalviRioViewHolder).
    @JvmField val subscriptionDeactivated = R.string.talvirio_deactivated
    @JvmField val itemCountFormat = R.string.talvirio_item_count
    @JvmField val deliveryDateFormat = R.string.talvirio_delivery_date
    /**
     * Go by the resource on the right, not the field name. periodWordGenitive reads
     * talvirio_period_days, periodWordPluralGenitive reads talvirio_period_weeks, and
     * periodWordSingular reads talvirio_period_months.
     */
    @JvmField val periodWord = R.string.talvirio_period_every
    @JvmField val periodWordGenitive = R.string.talvirio_period_days
    @JvmField val periodWordPlural = R.string.talvirio_period_every_plural
    @JvmField val periodWordPluralGenitive = R.string.talvirio_period_weeks
    @JvmField val periodWordSingular = R.string.talvirio_period_months
    @JvmField val priceFormat = R.string.talvirio_price
    // The delivery-interval picker (TalviRioDeliveryIntervalView).
    @JvmField val interval_unit_label = R.string.talvirio_interval_unit_label
    @JvmField val interval_unit_empty = R.string.talvirio_interval_unit_empty
    @JvmField val interval_unit_selecting = R.string.talvirio_interval_unit_selecting
    @JvmField val interval_value_hint = R.string.talvirio_interval_value_hint
    @JvmField val interval_value_hint_weeks = R.string.talvirio_interval_value_hint_weeks
    @JvmField val interval_value_footer_days = R.string.talvirio_interval_footer_days
    @JvmField val interval_value_footer_weeks = R.string.talvirio_interval_footer_weeks
    @JvmField val interval_value_footer_months = R.string.talvirio_interval_footer_months
    @JvmField val interval_result_date = R.string.talvirio_interval_result
    // A subscription's detail (talvirio/detail/TalviRioDetailFragment).
    @JvmField val period_months = R.string.talvirio_detail_period_months
    @JvmField val period_weeks = R.string.talvirio_detail_period_weeks
    @JvmField val period_days = R.string.talvirio_detail_period_days
    @JvmField val offers_subscription_period_label = R.string.talvirio_detail_period_label
    @JvmField val offers_subscription_next_delivery_label = R.string.talvirio_detail_next_delivery
    @JvmField val offers_subscription_recipient_label = R.string.talvirio_detail_recipient
    @JvmField val offers_subscription_payment_label = R.string.talvirio_detail_payment
    @JvmField val offers_subscription_total_cost = R.string.talvirio_detail_total
    /**
     * These share talvirio_title and talvirio_subtitle with the settings screen's
     * ORDER_NUMBER_FORMAT and CREATED_DATE_FORMAT. A text change shows on both screens.
     */
    @JvmField val offers_subscription_title = R.string.talvirio_title
    @JvmField val offers_subscription_subtitle = R.string.talvirio_subtitle
    // A subscription's settings (app/talvirio/viewmodel/TalviRioSettingsFragment).
    @JvmField val ORDER_NUMBER_FORMAT = R.string.talvirio_title
    @JvmField val CREATED_DATE_FORMAT = R.string.talvirio_subtitle
    @JvmField val DELIVERY_PERIOD_FORMAT = R.string.talvirio_settings_delivery_period
    @JvmField val DELIVERY_INTERVAL_FORMAT = R.string.talvirio_settings_delivery_interval
    @JvmField val RECIPIENT_FORMAT = R.string.talvirio_settings_recipient
    @JvmField val CARD_TITLE = R.string.talvirio_settings_card_title
    @JvmField val CARD_HINT = R.string.talvirio_settings_card_hint
    @JvmField val PAYMENT_LABEL = R.string.talvirio_detail_recipient
    // The subscription-created sheet (obretor/TalviRioCreatedInfoFragment).
    @JvmField val createdInfoTitle = R.string.talvirio_created_title
    @JvmField val createdInfoBannerTitle = R.string.talvirio_created_banner_title
    @JvmField val createdInfoBannerDescription = R.string.talvirio_created_banner_description
    // The about sheets (offers/subscription/info/SubscriptionInfoFragment, subscription/offers/ui/OfferSubscriptionAboutInfoSheet).
    @JvmField val INFO_TITLE = R.string.talvirio_about_title
    @JvmField val sheetTitle = R.string.talvirio_about_title
    @JvmField val firstBannerTitle = R.string.talvirio_about_first_title
    @JvmField val firstBannerDescription = R.string.talvirio_about_first_description
    @JvmField val secondBannerTitle = R.string.talvirio_about_second_title
    @JvmField val secondBannerDescription = R.string.talvirio_about_second_description
    @JvmField val thirdBannerTitle = R.string.talvirio_about_third_title
    @JvmField val thirdBannerDescription = R.string.talvirio_about_third_description
    @JvmField val thirdBannerAction = R.string.talvirio_about_third_action
    @JvmField val fourthBannerTitle = R.string.talvirio_about_fourth_title
    @JvmField val fourthBannerDescription = R.string.talvirio_about_fourth_description
    @JvmField val detailsButton = R.string.talvirio_about_button
    // The promo-code sheet (subscription/offers/ui/TalviRioPromoCodeInfoSheet).
    @JvmField val LEARN_MORE_ABOUT_SUBSCRIPTIONS = R.string.talvirio_about_third_action
    /**
     * The five info lines are separate resources numbered 1 to 5. Another line needs both a new
     * resource and a new field here.
     */
    @JvmField val OFFERS_SUBSCRIPTION_PROMO_CODE_INFO_1 = R.string.talvirio_promo_info_1
    @JvmField val OFFERS_SUBSCRIPTION_PROMO_CODE_INFO_2 = R.string.talvirio_promo_info_2
    @JvmField val OFFERS_SUBSCRIPTION_PROMO_CODE_INFO_3 = R.string.talvirio_promo_info_3
    @JvmField val OFFERS_SUBSCRIPTION_PROMO_CODE_INFO_4 = R.string.talvirio_promo_info_4
    @JvmField val OFFERS_SUBSCRIPTION_PROMO_CODE_INFO_5 = R.string.talvirio_promo_info_5
    @JvmField val OFFERS_SUBSCRIPTION_PROMO_CODE_INFO_BUTTON = R.string.talvirio_about_button
    // A subscription's next order (app/subscription/preorder/SubscriptionPreorderFragment).
    @JvmField val paymentFallback = R.string.talvirio_preorder_payment
    @JvmField val orderNumberFormat = R.string.talvirio_preorder_order_number
    @JvmField val toolbarTitleFormat = R.string.talvirio_preorder_title
    @JvmField val toolbarSubtitle = R.string.talvirio_preorder_subtitle
    @JvmField val loadingError = R.string.talvirio_preorder_error
    /**
     * Delivery and pickup titles are separate resources, so each way of getting the next order is
     * worded on its own.
     */
    @JvmField val deliveryTitleFormat = R.string.talvirio_preorder_delivery
    @JvmField val pickupTitleFormat = R.string.talvirio_preorder_pickup
    @JvmField val freeDelivery = R.string.talvirio_preorder_free_delivery
    // The subscription offer's row (subscription/offers/ui/OfferSubscriptionView).
    @JvmField val OFFERS_SUBSCRIPTION_SALE_TEXT = R.string.talvirio_offer_sale
    @JvmField val OFFERS_SUBSCRIPTION_DESCRIPTION_TEXT = R.string.talvirio_offer_description
}
