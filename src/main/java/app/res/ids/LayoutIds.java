/*
 * One integer layout resource id fixed in a static initializer.
 */
package app.res.ids;

public abstract class LayoutIds {
    public static final int layoutId;

    static {
        layoutId = 2130968793;
    }
}
