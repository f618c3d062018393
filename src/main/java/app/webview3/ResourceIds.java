package app.webview3;

public abstract class ResourceIds {
    /**
     * Set in the static block, so these are not compile-time constants. NEXT_RES_ID is always
     * RES_ID + 1.
     */
    public static final int RES_ID;
    public static final int NEXT_RES_ID;

    static {
        RES_ID = 2131231981;
        NEXT_RES_ID = 2131231982;
    }

    /** The web app's error picture and the mark drawn over it (WebAppScreenKt's ErrorGroup). */
    public static final int error_image = ru.sylalio.lanmenix.R.drawable.webapp_error_image;
    public static final int error_image_overlay = ru.sylalio.lanmenix.R.drawable.webapp_error_image_overlay;
}
