package xt;

/** String ids of the legacy main screen's views. */
public final class StringRes {
    private StringRes() {}

    public static final int bottom_menu_selected = ru.sylalio.lanmenix.R.string.bottom_menu_selected;
    public static final int something_gone_wrong = ru.sylalio.lanmenix.R.string.something_gone_wrong;
    public static final int region_name_format = ru.sylalio.lanmenix.R.string.region_name_format;
}
