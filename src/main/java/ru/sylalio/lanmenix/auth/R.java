package ru.sylalio.lanmenix.auth;

/** The login activity's resources, under the R its file uses. */
public final class R {
    private R() {}

    public static final class id {
        private id() {}

        public static final int content = ru.sylalio.lanmenix.R.id.content;
        public static final int root = ru.sylalio.lanmenix.R.id.root;
        public static final int close = ru.sylalio.lanmenix.R.id.close;
    }
}
