package xt;

/** Colour ids of the legacy main screen's views. */
public final class ColorRes {
    private ColorRes() {}

    public static final int separator = ru.sylalio.lanmenix.R.color.separator;
    public static final int status_bar = ru.sylalio.lanmenix.R.color.status_bar;
}
