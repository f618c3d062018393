package xv;

/** View ids of the legacy main screen's views. */
public final class ViewIds {
    private ViewIds() {}

    public static final int shelf_life_image = ru.sylalio.lanmenix.R.id.shelf_life_image;
}
