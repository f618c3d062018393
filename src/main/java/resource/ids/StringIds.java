/*
 * Integer constants naming string resource identifiers.
 */
package resource.ids;

public abstract class StringIds {
   public static final int alarm_dialog_bedtime_completed = 2131558430;
   public static final int alarm_dialog_foreground_choose_schedule = 2131558434;
}
