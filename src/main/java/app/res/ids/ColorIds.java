/*
 * Two integer color resource ids fixed in a static initializer.
 */
package app.res.ids;

public abstract class ColorIds {
    public static final int primaryColorId;
    public static final int accentColorId;

    static {
        primaryColorId = 2131099698;
        accentColorId = 2131099699;
    }
}
