package coreui;

/** The shared UI module's resources, under the R its files import. */
public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int toolbar = ru.sylalio.lanmenix.R.id.toolbar;
        public static final int toolbar_title = ru.sylalio.lanmenix.R.id.toolbar_title;
    }

    public static final class color {
        private color() {}

        public static final int accent = ru.sylalio.lanmenix.R.color.accent;
    }
}
