/*
 * Turns a view inflated from one of this module's 49 main-screen layouts into its typed binding
 * class. A static block loads INTERNAL_LAYOUT_ID_LOOKUP once, at class initialization, mapping
 * each mainscreenresources layout id to a local index from 1 to 49. The single-view getDataBinder
 * reads that index, requires the view's tag to equal the exact "layout/<name>_0" string for that
 * layout, and constructs the binding. Ids not in the table give null, the view-array overload
 * builds nothing, and collectDependencies returns three other mappers to consult alongside this
 * one.
 */
package ru.sylalio.lanmenix.mainscreen;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import mainscreenbinding.CartFastDeliveryItemBinding;
import mainscreenbinding.FlexibleFilterItemBinding;
import mainscreenbinding.FragmentOfferBinding;
import mainscreenbinding.FragmentProfileBinding;
import mainscreenbinding.ItemMainServiceActiveOrderBinding;
import mainscreenbinding.FlexibleItemBinding;
import mainscreenbinding.FragmentOfferPage1OfferOrderDeliveryBinding;
import mainscreenbinding.FragmentProfileUnauthorizedBinding;
import mainscreenbinding.ItemMainServiceBonusProgramNewUserBinding;
import mainscreenbinding.MetaCategoryLayoutBinding;
import mainscreenbinding.FragmentOfferPage4OfferManualBinding;
import mainscreenbinding.ItemMainServiceFavoritePharmacyBinding;
import mainscreenbinding.FragmentPromoListBinding;
import mainscreenbinding.MoreItemBinding;
import mainscreenbinding.ViewDeliveryOfferBinding;
import mainscreenbinding.FragmentOfferPage5OfferDosageBinding;
import mainscreenbinding.ItemMainServiceNotificationSubscriptionBinding;
import mainscreenbinding.ViewHeaderOfferBinding;
import mainscreenbinding.FragmentOfferPage6BundlesOfferBinding;
import mainscreenbinding.ItemMainServiceOrderEvaluateBinding;
import mainscreenbinding.OfferReviewsLayoutBinding;
import mainscreenbinding.FragmentEditUserDataBinding;
import mainscreenbinding.FragmentSearchBinding;
import mainscreenbinding.ItemMainServiceOrdersHistoryBinding;
import mainscreenbinding.FragmentOfferProductPriceBinding;
import mainscreenbinding.OfferVariantsViewBinding;
import mainscreenbinding.FragmentEmptySearchResultBinding;
import mainscreenbinding.ItemMainServicePickupBinding;
import mainscreenbinding.ViewSpecificationsOfferBinding;
import mainscreenbinding.HistoryItemBinding;
import mainscreenbinding.BottomSheetCashbackBinding;
import mainscreenbinding.ItemMainServicePromoCodesBinding;
import mainscreenbinding.ProfileMenuAuthorizedBinding;
import mainscreenbinding.ViewTabLayoutOfferBinding;
import mainscreenbinding.FragmentMainBinding;
import mainscreenbinding.FragmentOffersListBinding;
import mainscreenbinding.BottomSheetChangeRegionBinding;
import mainscreenbinding.FastDeliveryFilterItemBinding;
import mainscreenbinding.ItemCartLoyaltyInfoBinding;
import mainscreenbinding.ProfileMenuContainerBinding;
import mainscreenbinding.FragmentOffersListExpiringGoodsBinding;
import mainscreenbinding.FilterBottomItemBinding;
import mainscreenbinding.ItemCartPromocodeCardBinding;
import mainscreenbinding.ProfileMenuItemBinding;
import mainscreenbinding.FilterInnerItemBinding;
import mainscreenbinding.FilterItemBinding;
import mainscreenbinding.ItemFastDeliveryAnalogueBinding;
import mainscreenbinding.FiltersBottomSheetBinding;
import mainscreenbinding.FragmentProfileAuthorizedBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * The indices run from 1 to 49 without gaps, in alphabetical order of layout name. None may be
     * 0, because SparseIntArray.get reports a missing key as 0 and getDataBinder treats anything
     * not above 0 as unknown.
     */
    private static final int LAYOUT_BOTTOMSHEETCASHBACK = 1;

    private static final int LAYOUT_BOTTOMSHEETCHANGEREGION = 2;

    private static final int LAYOUT_CARTFASTDELIVERYITEM = 3;

    private static final int LAYOUT_FASTDELIVERYFILTERITEM = 4;

    private static final int LAYOUT_FILTERBOTTOMITEM = 5;

    private static final int LAYOUT_FILTERINNERITEM = 6;

    private static final int LAYOUT_FILTERITEM = 7;

    private static final int LAYOUT_FILTERSBOTTOMSHEET = 8;

    private static final int LAYOUT_FLEXIBLEFILTERITEM = 9;

    private static final int LAYOUT_FLEXIBLEITEM = 10;

    /**
     * Indices 11 to 26 cover the fragment_* layouts, again sorted by name, so their values follow
     * that sort rather than any screen order.
     */
    private static final int LAYOUT_FRAGMENTEDITUSERDATA = 11;

    private static final int LAYOUT_FRAGMENTEMPTYSEARCHRESULT = 12;

    private static final int LAYOUT_FRAGMENTMAIN = 13;

    private static final int LAYOUT_FRAGMENTOFFER = 14;

    /**
     * The page numbers 1, 4, 5 and 6 are part of the layout names, not indices; this constant's
     * value is 15, from its alphabetical position.
     */
    private static final int LAYOUT_FRAGMENTOFFERPAGE1OFFERORDERDELIVERY = 15;

    private static final int LAYOUT_FRAGMENTOFFERPAGE4OFFERMANUAL = 16;

    private static final int LAYOUT_FRAGMENTOFFERPAGE5OFFERDOSAGE = 17;

    private static final int LAYOUT_FRAGMENTOFFERPAGE6BUNDLESOFFER = 18;

    private static final int LAYOUT_FRAGMENTOFFERPRODUCTPRICE = 19;

    private static final int LAYOUT_FRAGMENTOFFERSLIST = 20;

    /**
     * The expiring_goods layout sorts directly after fragment_offers_list, so it takes 21, one
     * above it.
     */
    private static final int LAYOUT_FRAGMENTOFFERSLISTEXPIRINGGOODS = 21;

    private static final int LAYOUT_FRAGMENTPROFILE = 22;

    private static final int LAYOUT_FRAGMENTPROFILEAUTHORIZED = 23;

    private static final int LAYOUT_FRAGMENTPROFILEUNAUTHORIZED = 24;

    private static final int LAYOUT_FRAGMENTPROMOLIST = 25;

    private static final int LAYOUT_FRAGMENTSEARCH = 26;

    /**
     * history_item takes 27 purely by alphabetical position, between fragment_search and
     * item_cart_loyalty_info.
     */
    private static final int LAYOUT_HISTORYITEM = 27;

    private static final int LAYOUT_ITEMCARTLOYALTYINFO = 28;

    private static final int LAYOUT_ITEMCARTPROMOCODECARD = 29;

    private static final int LAYOUT_ITEMFASTDELIVERYANALOGUE = 30;

    /**
     * The name keeps the spelling acitve from its layout resource, item_main_service_acitve_order.
     * Both the lookup key and the expected tag use that spelling, while the binding class it maps
     * to is spelled ItemMainServiceActiveOrderBinding.
     */
    private static final int LAYOUT_ITEMMAINSERVICEACITVEORDER = 31;

    private static final int LAYOUT_ITEMMAINSERVICEBONUSPROGRAMNEWUSER = 32;

    private static final int LAYOUT_ITEMMAINSERVICEFAVORITEPHARMACY = 33;

    private static final int LAYOUT_ITEMMAINSERVICENOTIFICATIONSUBSCRIPTION = 34;

    private static final int LAYOUT_ITEMMAINSERVICEORDEREVALUATE = 35;

    private static final int LAYOUT_ITEMMAINSERVICEORDERSHISTORY = 36;

    private static final int LAYOUT_ITEMMAINSERVICEPICKUP = 37;

    private static final int LAYOUT_ITEMMAINSERVICEPROMOCODES = 38;

    private static final int LAYOUT_METACATEGORYLAYOUT = 39;

    private static final int LAYOUT_MOREITEM = 40;

    private static final int LAYOUT_OFFERREVIEWSLAYOUT = 41;

    private static final int LAYOUT_OFFERVARIANTSVIEW = 42;

    /**
     * The three profile_menu_* constants, 43 to 45, sit apart from the fragment_profile_* ones, 22
     * to 24, because their names sort differently.
     */
    private static final int LAYOUT_PROFILEMENUAUTHORIZED = 43;

    private static final int LAYOUT_PROFILEMENUCONTAINER = 44;

    private static final int LAYOUT_PROFILEMENUITEM = 45;

    private static final int LAYOUT_VIEWDELIVERYOFFER = 46;

    private static final int LAYOUT_VIEWHEADEROFFER = 47;

    private static final int LAYOUT_VIEWSPECIFICATIONSOFFER = 48;

    /**
     * The highest index, 49, equals the number of layouts and the lookup's initial capacity.
     */
    private static final int LAYOUT_VIEWTABLAYOUTOFFER = 49;

    // Maps layout resource ids to the local indices used in getDataBinder
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(49);

    static {
        // Runs once during class initialization, so the table is full before either getDataBinder
        // overload can read it. Each key is a layout id from mainscreenresources.R and each value
        // is one of the constants above. A repeated key would silently replace the earlier index,
        // so each layout must be put exactly once. Adding a layout needs a new constant, a put
        // here and a case in the switch; the capacity of 49 only presizes the array.
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.bottom_sheet_cashback, LAYOUT_BOTTOMSHEETCASHBACK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.bottom_sheet_change_region, LAYOUT_BOTTOMSHEETCHANGEREGION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.cart_fast_delivery_item, LAYOUT_CARTFASTDELIVERYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fast_delivery_filter_item, LAYOUT_FASTDELIVERYFILTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.filter_bottom_item, LAYOUT_FILTERBOTTOMITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.filter_inner_item, LAYOUT_FILTERINNERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.filter_item, LAYOUT_FILTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.filters_bottom_sheet, LAYOUT_FILTERSBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.flexible_filter_item, LAYOUT_FLEXIBLEFILTERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.flexible_item, LAYOUT_FLEXIBLEITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_edit_user_data, LAYOUT_FRAGMENTEDITUSERDATA);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_empty_search_result, LAYOUT_FRAGMENTEMPTYSEARCHRESULT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_main, LAYOUT_FRAGMENTMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_offer, LAYOUT_FRAGMENTOFFER);
        // The value chosen here decides which case handles this id. Pairing it with the wrong
        // constant would send the view to another layout's tag check, which would then throw.
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_offer_page_1_offer_order_delivery, LAYOUT_FRAGMENTOFFERPAGE1OFFERORDERDELIVERY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_offer_page_4_offer_manual, LAYOUT_FRAGMENTOFFERPAGE4OFFERMANUAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_offer_page_5_offer_dosage, LAYOUT_FRAGMENTOFFERPAGE5OFFERDOSAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_offer_page_6_bundles_offer, LAYOUT_FRAGMENTOFFERPAGE6BUNDLESOFFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_offer_product_price, LAYOUT_FRAGMENTOFFERPRODUCTPRICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_offers_list, LAYOUT_FRAGMENTOFFERSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_offers_list_expiring_goods, LAYOUT_FRAGMENTOFFERSLISTEXPIRINGGOODS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_profile, LAYOUT_FRAGMENTPROFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_profile_authorized, LAYOUT_FRAGMENTPROFILEAUTHORIZED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_profile_unauthorized, LAYOUT_FRAGMENTPROFILEUNAUTHORIZED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_promo_list, LAYOUT_FRAGMENTPROMOLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.history_item, LAYOUT_HISTORYITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.item_cart_loyalty_info, LAYOUT_ITEMCARTLOYALTYINFO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.item_cart_promocode_card, LAYOUT_ITEMCARTPROMOCODECARD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.item_fast_delivery_analogue, LAYOUT_ITEMFASTDELIVERYANALOGUE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.item_main_service_acitve_order, LAYOUT_ITEMMAINSERVICEACITVEORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.item_main_service_bonus_program_new_user, LAYOUT_ITEMMAINSERVICEBONUSPROGRAMNEWUSER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.item_main_service_favorite_pharmacy, LAYOUT_ITEMMAINSERVICEFAVORITEPHARMACY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.item_main_service_notification_subscription, LAYOUT_ITEMMAINSERVICENOTIFICATIONSUBSCRIPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.item_main_service_order_evaluate, LAYOUT_ITEMMAINSERVICEORDEREVALUATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.item_main_service_orders_history, LAYOUT_ITEMMAINSERVICEORDERSHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.item_main_service_pickup, LAYOUT_ITEMMAINSERVICEPICKUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.item_main_service_promo_codes, LAYOUT_ITEMMAINSERVICEPROMOCODES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.meta_category_layout, LAYOUT_METACATEGORYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.more_item, LAYOUT_MOREITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.offer_reviews_layout, LAYOUT_OFFERREVIEWSLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.offer_variants_view, LAYOUT_OFFERVARIANTSVIEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.profile_menu_authorized, LAYOUT_PROFILEMENUAUTHORIZED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.profile_menu_container, LAYOUT_PROFILEMENUCONTAINER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.profile_menu_item, LAYOUT_PROFILEMENUITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.view_delivery_offer, LAYOUT_VIEWDELIVERYOFFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.view_header_offer, LAYOUT_VIEWHEADEROFFER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.view_specifications_offer, LAYOUT_VIEWSPECIFICATIONSOFFER);
        // This is the last of 49 puts; their order does not affect lookups, which go by key.
        INTERNAL_LAYOUT_ID_LOOKUP.put(mainscreenresources.R.layout.view_tab_layout_offer, LAYOUT_VIEWTABLAYOUTOFFER);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: an id equal to mainscreenresources.R.layout.fragment_main yields 13. An id
        // belonging to another module is absent, yields 0 and skips straight to return null
        // without touching view, so a null view is tolerated only for unknown ids.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // Checked before the switch so that an untagged view fails with its own message.
            // Otherwise equals would return false and each case would throw
            // IllegalArgumentException, reporting the tag as null.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every index stored in the lookup has a case, so control leaves the switch only by
            // returning a binding or by throwing.
            switch(localizedLayoutId) {
                case  LAYOUT_BOTTOMSHEETCASHBACK: {
                    // Tags are compared with String.equals on the constant, so a non-String tag
                    // never matches and a String tag must be identical. For example,
                    // layout/bottom_sheet_cashback_0 passes, while layout/bottom_sheet_cashback_1
                    // throws.
                    if("layout/bottom_sheet_cashback_0".equals(tag)) {
                        return new BottomSheetCashbackBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_cashback is invalid. Received: " + tag);
                }
                case  LAYOUT_BOTTOMSHEETCHANGEREGION: {
                    // Each case throws rather than returning null on a mismatch, so for a known
                    // layout the caller gets either a binding or an exception, never null.
                    if("layout/bottom_sheet_change_region_0".equals(tag)) {
                        return new BottomSheetChangeRegionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_change_region is invalid. Received: " + tag);
                }
                case  LAYOUT_CARTFASTDELIVERYITEM: {
                    // The component argument is passed unchanged to the binding constructor; this
                    // method neither reads nor checks it, so null reaches the constructor as is.
                    if("layout/cart_fast_delivery_item_0".equals(tag)) {
                        return new CartFastDeliveryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for cart_fast_delivery_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FASTDELIVERYFILTERITEM: {
                    // The error message builds in the received tag through string concatenation,
                    // so a non-String tag appears in its own toString form.
                    if("layout/fast_delivery_filter_item_0".equals(tag)) {
                        return new FastDeliveryFilterItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fast_delivery_filter_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FILTERBOTTOMITEM: {
                    // filter_bottom_item, filter_inner_item, filter_item and filters_bottom_sheet
                    // are four distinct layouts with indices 5 to 8. Their tags differ only in the
                    // name part, so each must be matched in full.
                    if("layout/filter_bottom_item_0".equals(tag)) {
                        return new FilterBottomItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filter_bottom_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FILTERINNERITEM: {
                    // The lookup gives 6 for this id. A tag of layout/filter_item_0, which is
                    // valid for index 7, is rejected here because only this case's string is
                    // compared.
                    if("layout/filter_inner_item_0".equals(tag)) {
                        return new FilterInnerItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filter_inner_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FILTERITEM: {
                    if("layout/filter_item_0".equals(tag)) {
                        return new FilterItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filter_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FILTERSBOTTOMSHEET: {
                    // filters_bottom_sheet (8) is matched by its own plural name;
                    // layout/filter_bottom_item_0 belongs to case 5 and throws here.
                    if("layout/filters_bottom_sheet_0".equals(tag)) {
                        return new FiltersBottomSheetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for filters_bottom_sheet is invalid. Received: " + tag);
                }
                case  LAYOUT_FLEXIBLEFILTERITEM: {
                    if("layout/flexible_filter_item_0".equals(tag)) {
                        return new FlexibleFilterItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for flexible_filter_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FLEXIBLEITEM: {
                    // Only layout/flexible_item_0 is accepted. A view tagged
                    // layout/flexible_filter_item_0 that arrives with this id throws, even though
                    // that tag is valid for case 9.
                    if("layout/flexible_item_0".equals(tag)) {
                        return new FlexibleItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for flexible_item is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEDITUSERDATA: {
                    if("layout/fragment_edit_user_data_0".equals(tag)) {
                        return new FragmentEditUserDataBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_edit_user_data is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTEMPTYSEARCHRESULT: {
                    // An empty-result view needs the tag layout/fragment_empty_search_result_0;
                    // the fragment_search tag, handled in case 26, is rejected here.
                    if("layout/fragment_empty_search_result_0".equals(tag)) {
                        return new FragmentEmptySearchResultBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_empty_search_result is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTMAIN: {
                    // fragment_main maps to 13; like every binding here, it is built from the
                    // single root view passed in.
                    if("layout/fragment_main_0".equals(tag)) {
                        return new FragmentMainBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOFFER: {
                    // fragment_offer (14) is distinct from the fragment_offer_page_* and
                    // fragment_offer_product_price layouts that follow; each has its own tag and
                    // case.
                    if("layout/fragment_offer_0".equals(tag)) {
                        return new FragmentOfferBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offer is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOFFERPAGE1OFFERORDERDELIVERY: {
                    // The page number in the tag is part of the layout name, so
                    // layout/fragment_offer_page_1_offer_order_delivery_0 is the only value
                    // accepted for index 15.
                    if("layout/fragment_offer_page_1_offer_order_delivery_0".equals(tag)) {
                        return new FragmentOfferPage1OfferOrderDeliveryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offer_page_1_offer_order_delivery is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOFFERPAGE4OFFERMANUAL: {
                    if("layout/fragment_offer_page_4_offer_manual_0".equals(tag)) {
                        return new FragmentOfferPage4OfferManualBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offer_page_4_offer_manual is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOFFERPAGE5OFFERDOSAGE: {
                    if("layout/fragment_offer_page_5_offer_dosage_0".equals(tag)) {
                        return new FragmentOfferPage5OfferDosageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offer_page_5_offer_dosage is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOFFERPAGE6BUNDLESOFFER: {
                    // Pages 4, 5 and 6 follow the same rule as page 1: one exact tag for each
                    // index, 16 to 18.
                    if("layout/fragment_offer_page_6_bundles_offer_0".equals(tag)) {
                        return new FragmentOfferPage6BundlesOfferBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offer_page_6_bundles_offer is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOFFERPRODUCTPRICE: {
                    // fragment_offer_product_price (19) sorts after the page layouts, which is why
                    // its index follows 18.
                    if("layout/fragment_offer_product_price_0".equals(tag)) {
                        return new FragmentOfferProductPriceBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offer_product_price is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOFFERSLIST: {
                    // fragment_offers_list (20) and fragment_offers_list_expiring_goods (21) share
                    // a prefix, but equals compares the whole string, so neither tag is accepted
                    // for the other.
                    if("layout/fragment_offers_list_0".equals(tag)) {
                        return new FragmentOffersListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offers_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTOFFERSLISTEXPIRINGGOODS: {
                    if("layout/fragment_offers_list_expiring_goods_0".equals(tag)) {
                        return new FragmentOffersListExpiringGoodsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_offers_list_expiring_goods is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROFILE: {
                    // Three profile layouts follow, with indices 22 to 24. Each is a separate key
                    // with its own tag, so a view from the authorized variant passed under this id
                    // throws.
                    if("layout/fragment_profile_0".equals(tag)) {
                        return new FragmentProfileBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROFILEAUTHORIZED: {
                    if("layout/fragment_profile_authorized_0".equals(tag)) {
                        return new FragmentProfileAuthorizedBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile_authorized is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROFILEUNAUTHORIZED: {
                    if("layout/fragment_profile_unauthorized_0".equals(tag)) {
                        return new FragmentProfileUnauthorizedBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_profile_unauthorized is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTPROMOLIST: {
                    // fragment_promo_list (25) is a separate key from
                    // item_main_service_promo_codes (38) and item_cart_promocode_card (29), and
                    // each needs its own tag.
                    if("layout/fragment_promo_list_0".equals(tag)) {
                        return new FragmentPromoListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_promo_list is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTSEARCH: {
                    if("layout/fragment_search_0".equals(tag)) {
                        return new FragmentSearchBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
                }
                case  LAYOUT_HISTORYITEM: {
                    // history_item (27) is separate from item_main_service_orders_history (36);
                    // their tags are not interchangeable.
                    if("layout/history_item_0".equals(tag)) {
                        return new HistoryItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for history_item is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCARTLOYALTYINFO: {
                    // The item_cart_* layouts, 28 and 29, and item_fast_delivery_analogue, 30,
                    // come before the item_main_service_* group by name.
                    if("layout/item_cart_loyalty_info_0".equals(tag)) {
                        return new ItemCartLoyaltyInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cart_loyalty_info is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMCARTPROMOCODECARD: {
                    if("layout/item_cart_promocode_card_0".equals(tag)) {
                        return new ItemCartPromocodeCardBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_cart_promocode_card is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMFASTDELIVERYANALOGUE: {
                    if("layout/item_fast_delivery_analogue_0".equals(tag)) {
                        return new ItemFastDeliveryAnalogueBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_fast_delivery_analogue is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMAINSERVICEACITVEORDER: {
                    // Here the tag, not the class name, is what must match, so it keeps the
                    // resource's spelling acitve.
                    if("layout/item_main_service_acitve_order_0".equals(tag)) {
                        return new ItemMainServiceActiveOrderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_service_acitve_order is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMAINSERVICEBONUSPROGRAMNEWUSER: {
                    // The item_main_service_* cases run from index 31 to 38, in alphabetical order
                    // of name.
                    if("layout/item_main_service_bonus_program_new_user_0".equals(tag)) {
                        return new ItemMainServiceBonusProgramNewUserBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_service_bonus_program_new_user is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMAINSERVICEFAVORITEPHARMACY: {
                    if("layout/item_main_service_favorite_pharmacy_0".equals(tag)) {
                        return new ItemMainServiceFavoritePharmacyBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_service_favorite_pharmacy is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMAINSERVICENOTIFICATIONSUBSCRIPTION: {
                    if("layout/item_main_service_notification_subscription_0".equals(tag)) {
                        return new ItemMainServiceNotificationSubscriptionBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_service_notification_subscription is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMAINSERVICEORDEREVALUATE: {
                    // As in every case, the exception is thrown both for a String tag with any
                    // other text and for a tag of any non-String type.
                    if("layout/item_main_service_order_evaluate_0".equals(tag)) {
                        return new ItemMainServiceOrderEvaluateBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_service_order_evaluate is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMAINSERVICEORDERSHISTORY: {
                    if("layout/item_main_service_orders_history_0".equals(tag)) {
                        return new ItemMainServiceOrdersHistoryBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_service_orders_history is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMAINSERVICEPICKUP: {
                    if("layout/item_main_service_pickup_0".equals(tag)) {
                        return new ItemMainServicePickupBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_service_pickup is invalid. Received: " + tag);
                }
                case  LAYOUT_ITEMMAINSERVICEPROMOCODES: {
                    if("layout/item_main_service_promo_codes_0".equals(tag)) {
                        return new ItemMainServicePromoCodesBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for item_main_service_promo_codes is invalid. Received: " + tag);
                }
                case  LAYOUT_METACATEGORYLAYOUT: {
                    // meta_category_layout (39) has the word layout in its name, so the word
                    // appears twice in its tag, once in the prefix and once in the name.
                    if("layout/meta_category_layout_0".equals(tag)) {
                        return new MetaCategoryLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for meta_category_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_MOREITEM: {
                    // more_item (40) has the shortest tag here, but equals still needs the full
                    // layout/more_item_0; a bare more_item without the prefix throws.
                    if("layout/more_item_0".equals(tag)) {
                        return new MoreItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for more_item is invalid. Received: " + tag);
                }
                case  LAYOUT_OFFERREVIEWSLAYOUT: {
                    if("layout/offer_reviews_layout_0".equals(tag)) {
                        return new OfferReviewsLayoutBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for offer_reviews_layout is invalid. Received: " + tag);
                }
                case  LAYOUT_OFFERVARIANTSVIEW: {
                    if("layout/offer_variants_view_0".equals(tag)) {
                        return new OfferVariantsViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for offer_variants_view is invalid. Received: " + tag);
                }
                case  LAYOUT_PROFILEMENUAUTHORIZED: {
                    // The profile_menu_* cases (43 to 45) are distinct from
                    // fragment_profile_authorized (23); each authorized layout has its own tag.
                    if("layout/profile_menu_authorized_0".equals(tag)) {
                        return new ProfileMenuAuthorizedBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_menu_authorized is invalid. Received: " + tag);
                }
                case  LAYOUT_PROFILEMENUCONTAINER: {
                    if("layout/profile_menu_container_0".equals(tag)) {
                        return new ProfileMenuContainerBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_menu_container is invalid. Received: " + tag);
                }
                case  LAYOUT_PROFILEMENUITEM: {
                    if("layout/profile_menu_item_0".equals(tag)) {
                        return new ProfileMenuItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for profile_menu_item is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWDELIVERYOFFER: {
                    // The view_* cases, 46 to 49, close the switch in the same alphabetical order
                    // as the constants.
                    if("layout/view_delivery_offer_0".equals(tag)) {
                        return new ViewDeliveryOfferBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_delivery_offer is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWHEADEROFFER: {
                    if("layout/view_header_offer_0".equals(tag)) {
                        return new ViewHeaderOfferBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_header_offer is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWSPECIFICATIONSOFFER: {
                    if("layout/view_specifications_offer_0".equals(tag)) {
                        return new ViewSpecificationsOfferBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_specifications_offer is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWTABLAYOUTOFFER: {
                    // This is the last case, index 49. A layout added after it also needs a put in
                    // the static block; otherwise get returns 0 and this switch is never entered
                    // for it.
                    if("layout/view_tab_layout_offer_0".equals(tag)) {
                        return new ViewTabLayoutOfferBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_tab_layout_offer is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when the lookup returned 0, meaning the id is not one of the 49 keys.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                                 int layoutId) {
        // A null or empty array returns null before views[0] is read, which would throw on an
        // empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a mapped id, only the first view's tag is checked, and only for null. The tag's
        // value is not compared and no binding is built, so every call that does not throw returns
        // null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 3 matches the three mappers added, and new instances are made on each call.
        // Unlike the delivery mapper's list, this one does not include the map package's mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ru.sylalio.lanmenix.core.DataBinderMapperImpl());
        result.add(new ru.sylalio.lanmenix.core.common.DataBinderMapperImpl());
        return result;
    }
}
