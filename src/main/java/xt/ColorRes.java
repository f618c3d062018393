/*
 * Gives the main screen's colour names as constants that hold app colour resource ids.
 */
package xt;

/** Colour ids of the legacy main screen's views. */
public final class ColorRes {
    private ColorRes() {}

    public static final int separator = ru.sylalio.lanmenix.R.color.separator;
    public static final int status_bar = ru.sylalio.lanmenix.R.color.status_bar;
    /**
     * Same id as status_bar, so either name gives the same colour.
     */
    public static final int statusBar = ru.sylalio.lanmenix.R.color.status_bar;
    public static final int activeTab = ru.sylalio.lanmenix.R.color.tab_text_enabled;
    public static final int inactiveTab = ru.sylalio.lanmenix.R.color.tab_text_disabled;
    public static final int shelfLifeBackground = ru.sylalio.lanmenix.R.color.shelfLifeBackground;
}
