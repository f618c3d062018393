/*
 * Gives the main screen's string names as constants that hold app string resource ids. Some names
 * differ from their resource's name, and a resource can sit under more than one name.
 */
package xt;

/** String ids of the legacy main screen's views. */
public final class StringRes {
    private StringRes() {}

    public static final int bottom_menu_selected = ru.sylalio.lanmenix.R.string.bottom_menu_selected;
    public static final int something_gone_wrong = ru.sylalio.lanmenix.R.string.something_gone_wrong;
    public static final int region_name_format = ru.sylalio.lanmenix.R.string.region_name_format;
    public static final int erid_format = ru.sylalio.lanmenix.R.string.erid_format;
    public static final int inn_format = ru.sylalio.lanmenix.R.string.inn_format;
    public static final int copy_erid_clipboard_toast = ru.sylalio.lanmenix.R.string.copy_erid_clipboard_toast;
    /**
     * Holds the same id as searchHintFilled, so both show the same address hint.
     */
    public static final int pickupSearchAddressHint = ru.sylalio.lanmenix.R.string.address_field_hint;
    public static final int checkoutTitle = ru.sylalio.lanmenix.R.string.checkout_button_default_title;
    public static final int pickupTitle = ru.sylalio.lanmenix.R.string.pickup_points_title;
    public static final int searchHintEmpty = ru.sylalio.lanmenix.R.string.search_hint;
    /**
     * The filled hint reuses address_field_hint, while the empty hint at searchHintEmpty uses
     * search_hint.
     */
    public static final int searchHintFilled = ru.sylalio.lanmenix.R.string.address_field_hint;
    public static final int expireDate = ru.sylalio.lanmenix.R.string.expireDate;
    public static final int privilegeDefault = ru.sylalio.lanmenix.R.string.privilegeDefault;
}
