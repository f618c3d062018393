/*
 * Holds three menu item id constants, all assigned once in the static initializer and never
 * reassigned.
 */
package resources3;

public abstract class MenuIds {
    public static final int MENU_ITEM_1;
    public static final int MENU_ITEM_2;
    public static final int MENU_ITEM_3;

    static {
        MENU_ITEM_1 = 2131362819;
        MENU_ITEM_2 = 2131362820;
        MENU_ITEM_3 = 2131362821;
    }
}
