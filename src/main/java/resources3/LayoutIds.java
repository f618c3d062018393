/*
 * Holds one layout resource id constant, assigned once in the static initializer.
 */
package resources3;

public abstract class LayoutIds {
    public static final int LAYOUT_MAIN;

    static {
        LAYOUT_MAIN = 2131034119;
    }
}
