/*
 * Integer constants naming attribute resource identifiers.
 */
package resource.ids;

public abstract class AttrIds {
   public static final int AlarmPreference = 2130772044;
   public static final int BottomSheetDialog = 2130772002;
}
