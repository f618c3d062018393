/*
 * Holds view ids from the app's R class as Java static fields, so the named bindings can look
 * views up through one class; it keeps no state and has no methods.
 */
package resources;

/** View ids of the subscriptions' banners and settings layouts (app.binding.TalviRioBannersBinding2, TalviRioDetailsBinding). */
public final class ResourceIds {
    /**
     * The private constructor means the class has no instances; callers use only its static
     * fields.
     */
    private ResourceIds() {
    }

    /**
     * Fields prefixed banners hold ids of the banners layout's views: three banner views, an icon
     * and a message.
     */
    public static final int bannersFirstBannerView = ru.sylalio.lanmenix.R.id.banners_first_banner_view;
    public static final int bannersSecondBannerView = ru.sylalio.lanmenix.R.id.banners_second_banner_view;
    public static final int bannersIconView = ru.sylalio.lanmenix.R.id.banners_icon_view;
    public static final int bannersThirdBannerView = ru.sylalio.lanmenix.R.id.banners_third_banner_view;
    public static final int bannersMessageView = ru.sylalio.lanmenix.R.id.banners_message_view;
    /**
     * Fields prefixed details hold ids of the details layout's views, among them dividers,
     * buttons, cards, a list, a progress bar and a toolbar.
     */
    public static final int detailsTopDivider = ru.sylalio.lanmenix.R.id.details_top_divider;
    public static final int detailsBottomDivider = ru.sylalio.lanmenix.R.id.details_bottom_divider;
    public static final int detailsPeriodContainer = ru.sylalio.lanmenix.R.id.details_period_container;
    public static final int detailsSaveButton = ru.sylalio.lanmenix.R.id.details_save_button;
    public static final int detailsDeleteButton = ru.sylalio.lanmenix.R.id.details_delete_button;
    public static final int detailsAddButton = ru.sylalio.lanmenix.R.id.details_add_button;
    public static final int detailsFooterDivider = ru.sylalio.lanmenix.R.id.details_footer_divider;
    public static final int detailsDeliveryView = ru.sylalio.lanmenix.R.id.details_delivery_view;
    public static final int detailsPeriodView = ru.sylalio.lanmenix.R.id.details_period_view;
    public static final int detailsProgressBar = ru.sylalio.lanmenix.R.id.details_progress_bar;
    public static final int detailsToolbar = ru.sylalio.lanmenix.R.id.details_toolbar;
    public static final int detailsPrimaryCardView = ru.sylalio.lanmenix.R.id.details_primary_card_view;
    public static final int detailsRecyclerView = ru.sylalio.lanmenix.R.id.details_recycler_view;
    public static final int detailsTotalAmountFooterView = ru.sylalio.lanmenix.R.id.details_total_amount_footer_view;
    public static final int detailsSecondaryCardView = ru.sylalio.lanmenix.R.id.details_secondary_card_view;
}
