/*
 * Holds a single int resource id as a compile-time constant.
 */
package app.resources2;

public abstract class ColorResIds {
    public static final int resId = 2130903047;
}
