/*
 * Holds four fixed integer view identifiers as shared constants in a class that cannot be
 * instantiated directly.
 */
package app.decor;

public abstract class ViewIds {
    public static final int firstId = 2131362368;
    public static final int secondId = 2131362479;
    public static final int thirdId = 2131362480;
    public static  final int fourthId= 2131362481;
}
