/*
 * Holds a single integer constant referenced as a drawable identifier.
 */
package res.ids;

public abstract class DrawableIds {
    public static final int ICON_ID = 2131230958;
}
