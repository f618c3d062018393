package xt;

/** Style ids of the legacy main screen's views. */
public final class StyleRes {
    private StyleRes() {}

    public static final int bottom_sheet_dialog = ru.sylalio.lanmenix.R.style.bottom_sheet_dialog;
}
