/*
 * Holds three integer constants referenced as string identifiers for a button, title and subtitle.
 */
package res.ids;

public abstract class StringIds {
    public static final int BUTTON_ID = 2131558702;
    public static final int SUBTITLE_ID = 2131558450;
    public static final int TITLE_ID = 2131558448;
}
