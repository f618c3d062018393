/*
 * Holds a single dimension resource id constant, assigned once in the static initializer.
 */
package compat;

public abstract class DimenIds {
    public static final int DIMEN_ID;

    static {
        DIMEN_ID = 2131166699;
    }
}
