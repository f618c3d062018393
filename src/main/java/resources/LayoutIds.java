/*
 * Holds layout resource ids. resourceId is assigned in a static block, so it is not a compile-time
 * constant and callers read it at run time. banners and details copy ids from the generated
 * R.layout class.
 */
package resources;

public abstract class LayoutIds {
    public static final int resourceId;

    static {
        resourceId = 2130969006;
    }

    // The subscriptions' banners (app.binding.TalviRioBannersBinding2) and settings (app.binding.TalviRioDetailsBinding).
    public static final int banners = ru.sylalio.lanmenix.R.layout.talvirio_banners;
    public static final int details = ru.sylalio.lanmenix.R.layout.talvirio_details;
}
