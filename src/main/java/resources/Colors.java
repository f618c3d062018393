package resources;

/** Colour ids of the main container's bottom bar. */
public final class Colors {
    private Colors() {}

    public static final int black = ru.sylalio.lanmenix.R.color.black;
}
