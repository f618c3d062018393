/*
 * Holds four int attribute ids named for margin, padding, text size and tint, set once in a static
 * initializer.
 */
package compat;

public abstract class AttrIds {
    public static final int ATTR_MARGIN;
    public static final int ATTR_PADDING;
    public static final int ATTR_TEXT_SIZE;
    public static final int ATTR_TINT;

    static {
        ATTR_PADDING = 2130969844;
        ATTR_MARGIN = 2130970088;
        ATTR_TINT = 2130970468;
        ATTR_TEXT_SIZE = 2130970466;
    }
}
