package resources;

/** String ids of the bottom bar's cells. */
public final class StringResources {
    private StringResources() {}

    public static final int counter_description = ru.sylalio.lanmenix.R.string.counter_description;
    public static final int counter_empty_description = ru.sylalio.lanmenix.R.string.counter_empty_description;
}
