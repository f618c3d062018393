package xt;

/** Integer ids of the legacy main screen's views. */
public final class IntegerRes {
    private IntegerRes() {}

    public static final int bottomMenuItemHeight = ru.sylalio.lanmenix.R.integer.bottomMenuItemHeight;
}
