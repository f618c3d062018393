/*
 * Holds two string resource id constants, assigned once in the static initializer.
 */
package resources3;

public abstract class StringIds {
    public static final int STRING_SUBTITLE;
    public static final int STRING_TITLE;

    static {
        STRING_TITLE = 2131953247;
        STRING_SUBTITLE = 2131953248;
    }
}
