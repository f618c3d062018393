/*
 * Collects the string resource ids of the aid kit, its purchase plan and its search as fields of
 * one object, grouped by the screen that reads them. @JvmField makes each one a static field, so
 * Java code reads AppStrings.name directly instead of calling a getter on the instance.
 */
package app.resources

import ru.sylalio.lanmenix.R

/** String resource ids of the aid kit's and the subscriptions' screens (R.string). */
object AppStrings {
    // The aid kit's product card (ProductAdapter).
    @JvmField val amount_format = R.string.health_amount_format
    /**
     * The plain and padded expiry texts are separate resources, so a change in wording has to be
     * made in both.
     */
    @JvmField val expiry_date = R.string.health_expiry_date
    @JvmField val expiry_date_padded = R.string.health_expiry_date_padded
    @JvmField val expiry_one_month = R.string.health_expiry_one_month
    @JvmField val expiry_six_months = R.string.health_expiry_six_months
    // The aid kit's filter sheet (TelleraFilterSheet).
    @JvmField val archive = R.string.aid_kit_filter_archive
    @JvmField val select_all = R.string.aid_kit_filter_select_all
    @JvmField val reset_selection = R.string.aid_kit_filter_reset
    // The aid kit's purchase history and plan popup (BuyHistoryFragment, AlviDexNavigation).
    @JvmField val upload_prescription_title = R.string.aid_kit_popup_action
    /**
     * These two ids are the same as alviDexResultTitle and alviDexResultMessage below, so editing
     * those resource texts changes the popup and the search result alike.
     */
    @JvmField val upload_prescription_message = R.string.aid_kit_popup_title
    // The purchase plan's reminder (AlviDexWorker).
    @JvmField val alvidex_reminder_title = R.string.alvidex_reminder_title
    /**
     * The reminder's title and its notification channel name come from separate resources.
     */
    @JvmField val alvidex_reminder_channel = R.string.alvidex_reminder_channel
    // The aid kit's product search (OffersListFragment).
    @JvmField val alviDexResultTitle = R.string.aid_kit_popup_action
    /**
     * Shares its resource with upload_prescription_title above.
     */
    @JvmField val alviDexResultMessage = R.string.aid_kit_popup_title
    @JvmField val alviDexListTitle = R.string.aid_kit_plan_list_title
    /**
     * The text shown when a scan fails is its own resource, separate from the add-product sheet's
     * generic error texts.
     */
    @JvmField val scanFailedMessage = R.string.aid_kit_scan_failed
    @JvmField val searchResultsAnnouncement = R.string.aid_kit_search_results
    @JvmField val offersListAnnouncement = R.string.aid_kit_offers_list
    // The aid kit's add-product sheet (AddProductBottomSheet).
    @JvmField val error_generic = R.string.aid_kit_error_unknown
    @JvmField val error_no_connection = R.string.aid_kit_error_no_connection
    /**
     * There are two separate date format resources, one for month and year and one for day, month
     * and year.
     */
    @JvmField val date_month_year = R.string.aid_kit_date_month_year
    @JvmField val date_day_month_year = R.string.aid_kit_date_day_month_year
    /**
     * Each error of the add-product sheet has its own resource: an invalid date here and an
     * invalid quantity further down.
     */
    @JvmField val error_invalid_date = R.string.aid_kit_error_invalid_date
    @JvmField val move_to_archive_title = R.string.aid_kit_move_to_archive
    @JvmField val create_group_title = R.string.aid_kit_create_group
    @JvmField val action_save = R.string.aid_kit_action_save
    @JvmField val action_return = R.string.aid_kit_action_return
    @JvmField val action_add = R.string.aid_kit_action_add
    @JvmField val edit_product_title = R.string.aid_kit_edit_product
    @JvmField val add_product_title = R.string.aid_kit_add_product
    @JvmField val tags_header = R.string.aid_kit_tags_more
    @JvmField val tags_footer = R.string.aid_kit_tags_less
    @JvmField val shopping_plan_add_title = R.string.aid_kit_plan_add
    @JvmField val shopping_plan_edit_title = R.string.aid_kit_plan_edit
    @JvmField val expiration_date_title = R.string.aid_kit_expiration_date
    @JvmField val purchase_date_title = R.string.aid_kit_purchase_date
    @JvmField val error_invalid_quantity = R.string.aid_kit_error_quantity
    // The aid kit's product form layout (aid_kit_product_form).
    @JvmField val form_back = R.string.aid_kit_form_back
    @JvmField val form_delete = R.string.aid_kit_form_delete
    @JvmField val form_read_more = R.string.aid_kit_form_read_more
    @JvmField val form_title_hint = R.string.aid_kit_form_title_hint
    @JvmField val form_count_hint = R.string.aid_kit_form_count_hint
    @JvmField val form_comment_hint = R.string.aid_kit_form_comment_hint
    @JvmField val form_archive = R.string.aid_kit_form_archive
    // The aid kit's empty state (collapsing_screen).
    @JvmField val add_from_catalogue = R.string.aid_kit_add_from_catalogue
    /**
     * Together with add_from_catalogue, this gives the two entry texts of the empty aid kit.
     */
    @JvmField val add_from_history = R.string.aid_kit_add_from_history
}
