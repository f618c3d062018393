/*
 * Holds two drawable resource id constants, assigned once in the static initializer.
 */
package resources3;

public abstract class DrawableIds {
    public static final int DRAWABLE_ICON;
    public static final int DRAWABLE_LOGO;

    static {
        DRAWABLE_ICON = 2131558731;
        DRAWABLE_LOGO = 2131558732;
    }
}
