/*
 * Holds one theme resource id constant, assigned once in the static initializer.
 */
package startup;

public abstract class ThemeIds {
    public static final int THEME_ID;

    static {
        THEME_ID = 2131951785;
    }
}
