package resources;

/** Integer ids of the main container's bottom bar. */
public final class Integers {
    private Integers() {}

    public static final int bottomNavigationHeight = ru.sylalio.lanmenix.R.integer.bottomMenuItemHeight;
}
