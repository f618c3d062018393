/*
 * One integer style resource id fixed in a static initializer.
 */
package app.res.ids;

public abstract class StyleIds {
    public static final int themeStyleId;

    static {
        themeStyleId = 2132017470;
    }
}
