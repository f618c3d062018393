/*
 * Turns a view inflated from one of this module's eight delivery layouts into its typed binding.
 * The static block fills INTERNAL_LAYOUT_ID_LOOKUP once, at class initialization, mapping each
 * deliveryresources layout id to a local index from 1 to 8. The single-view getDataBinder looks up
 * that index, requires the view's tag to equal the exact "layout/<name>_0" string for that layout,
 * and then constructs the matching binding class. Ids missing from the table yield null, and
 * collectDependencies names four further mappers, from androidx and other lanmenix packages, to
 * consult alongside this one.
 */
package ru.sylalio.lanmenix.delivery;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import deliverybinding.BottomSheetDeliveryIntervalsBinding;
import deliverybinding.DeliveryAddressInfoBottomSheetBinding;
import deliverybinding.DeliveryConfirmationBottomSheetBinding;
import deliverybinding.FragmentDeliveryMapBinding;
import deliverybinding.FragmentDeliveryOpenInCityBinding;
import deliverybinding.FragmentUserAddressMapBinding;
import deliverybinding.UserAddressMapFoldedSheetBinding;
import deliverybinding.ViewDeliveryIntervalsBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key and the
     * callers treat 0 as not found. Each value must stay unique, since the switch dispatches on
     * it.
     */
    private static final int LAYOUT_BOTTOMSHEETDELIVERYINTERVALS = 1;

    private static final int LAYOUT_DELIVERYADDRESSINFOBOTTOMSHEET = 2;

    private static final int LAYOUT_DELIVERYCONFIRMATIONBOTTOMSHEET = 3;

    private static final int LAYOUT_FRAGMENTDELIVERYMAP = 4;

    private static final int LAYOUT_FRAGMENTDELIVERYOPENINCITY = 5;

    private static final int LAYOUT_FRAGMENTUSERADDRESSMAP = 6;

    private static final int LAYOUT_USERADDRESSMAPFOLDEDSHEET = 7;

    private static final int LAYOUT_VIEWDELIVERYINTERVALS = 8;

    // Maps layout resource ids to the local indices used in getDataBinder
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

    static {
        // Runs once when the class is initialized, before any getDataBinder call can read the
        // table. A put on a key already present replaces its index, so each layout id must appear
        // once. The capacity of 8 matches these eight puts; further entries would only make the
        // array grow.
        INTERNAL_LAYOUT_ID_LOOKUP.put(deliveryresources.R.layout.bottom_sheet_delivery_intervals, LAYOUT_BOTTOMSHEETDELIVERYINTERVALS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(deliveryresources.R.layout.delivery_address_info_bottom_sheet, LAYOUT_DELIVERYADDRESSINFOBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(deliveryresources.R.layout.delivery_confirmation_bottom_sheet, LAYOUT_DELIVERYCONFIRMATIONBOTTOMSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(deliveryresources.R.layout.fragment_delivery_map, LAYOUT_FRAGMENTDELIVERYMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(deliveryresources.R.layout.fragment_delivery_open_in_city, LAYOUT_FRAGMENTDELIVERYOPENINCITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(deliveryresources.R.layout.fragment_user_address_map, LAYOUT_FRAGMENTUSERADDRESSMAP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(deliveryresources.R.layout.user_address_map_folded_sheet, LAYOUT_USERADDRESSMAPFOLDEDSHEET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(deliveryresources.R.layout.view_delivery_intervals, LAYOUT_VIEWDELIVERYINTERVALS);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: a view inflated from fragment_delivery_map maps to 4 here. An id from another
        // module's R class is absent, so get returns 0 and the method returns null without reading
        // the view; the view is dereferenced only for known layouts.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A missing tag is reported separately from a wrong one. Without this check, equals
            // would simply return false and the case would throw IllegalArgumentException instead.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Every value stored in the lookup has a case here, so the final return null is
            // reached only for ids absent from the table.
            switch(localizedLayoutId) {
                case  LAYOUT_BOTTOMSHEETDELIVERYINTERVALS: {
                    // The match is exact: layout/bottom_sheet_delivery_intervals_0 builds the
                    // binding. Any other string, or any non-String tag, falls through to the
                    // throw.
                    if("layout/bottom_sheet_delivery_intervals_0".equals(tag)) {
                        return new BottomSheetDeliveryIntervalsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for bottom_sheet_delivery_intervals is invalid. Received: " + tag);
                }
                case  LAYOUT_DELIVERYADDRESSINFOBOTTOMSHEET: {
                    if("layout/delivery_address_info_bottom_sheet_0".equals(tag)) {
                        return new DeliveryAddressInfoBottomSheetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for delivery_address_info_bottom_sheet is invalid. Received: " + tag);
                }
                case  LAYOUT_DELIVERYCONFIRMATIONBOTTOMSHEET: {
                    if("layout/delivery_confirmation_bottom_sheet_0".equals(tag)) {
                        return new DeliveryConfirmationBottomSheetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for delivery_confirmation_bottom_sheet is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDELIVERYMAP: {
                    if("layout/fragment_delivery_map_0".equals(tag)) {
                        return new FragmentDeliveryMapBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_delivery_map is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTDELIVERYOPENINCITY: {
                    if("layout/fragment_delivery_open_in_city_0".equals(tag)) {
                        return new FragmentDeliveryOpenInCityBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_delivery_open_in_city is invalid. Received: " + tag);
                }
                case  LAYOUT_FRAGMENTUSERADDRESSMAP: {
                    if("layout/fragment_user_address_map_0".equals(tag)) {
                        return new FragmentUserAddressMapBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_user_address_map is invalid. Received: " + tag);
                }
                case  LAYOUT_USERADDRESSMAPFOLDEDSHEET: {
                    if("layout/user_address_map_folded_sheet_0".equals(tag)) {
                        return new UserAddressMapFoldedSheetBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for user_address_map_folded_sheet is invalid. Received: " + tag);
                }
                case  LAYOUT_VIEWDELIVERYINTERVALS: {
                    if("layout/view_delivery_intervals_0".equals(tag)) {
                        return new ViewDeliveryIntervalsBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for view_delivery_intervals is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
                                                 int layoutId) {
        // Null or empty arrays return null before views[0] is read, which would otherwise fail on
        // an empty array.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout, only the first view's tag is checked, and only for presence. No
        // binding is built here, so this overload returns null for every input that does not
        // throw.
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
        // Capacity 4 matches the four mappers added, and new instances are created on each call.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new ru.sylalio.lanmenix.core.DataBinderMapperImpl());
        result.add(new ru.sylalio.lanmenix.core.common.DataBinderMapperImpl());
        result.add(new ru.sylalio.lanmenix.map.DataBinderMapperImpl());
        return result;
    }
}
