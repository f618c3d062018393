package app.resources2;

import ru.sylalio.lanmenix.R;

/** Font resource ids of the app (R.font): the accent (regular) face and the base (semibold) face. */
public final class FontResources {
    private FontResources() {
    }

    public static final int accent_font = R.font.accent_font;
    public static final int base_font = R.font.base_font;
    public static final int BOLD = R.font.base_font;
    public static final int bold = R.font.base_font;
    public static final int toolbarTitle = R.font.base_font;
    public static final int REGULAR = R.font.accent_font;
    public static final int regular = R.font.accent_font;
    public static final int toolbarSubtitle = R.font.accent_font;
}
