/*
 * Integer constants naming view resource identifiers.
 */
package resource.ids;

public abstract class ViewIds {
   public static final int Allergy = 2131362637;
   public static final int AlwaysOpenBottomSheet = 2131363164;
   public static final int BackToTopNavigation = 2131363491;
}
