package xt;

/** Drawable ids of the legacy main screen's views. */
public final class DrawableRes {
    private DrawableRes() {}

    public static final int ic_copy = ru.sylalio.lanmenix.R.drawable.copy_icon;
    public static final int ic_copied = ru.sylalio.lanmenix.R.drawable.ic_copied;
    public static final int inactiveTab = ru.sylalio.lanmenix.R.drawable.bg_delivery_tab_unselected;
}
