package xv;

/** Drawable ids of the legacy profile views. */
public final class Drawables {
    private Drawables() {}

    public static final int sberPrimePlaceholder = ru.sylalio.lanmenix.R.drawable.image_placeholder;
}
