/*
 * Holds a single integer constant referenced as an icon resource identifier.
 */
package res.icons;

public abstract class IconIds {
    public static final int ICON_RES_ID = 2131230924;
}
