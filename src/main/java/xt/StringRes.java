package xt;

/** String ids of the legacy main screen's views. */
public final class StringRes {
    private StringRes() {}

    public static final int bottom_menu_selected = ru.sylalio.lanmenix.R.string.bottom_menu_selected;
}
