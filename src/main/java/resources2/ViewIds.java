/*
 * Holds the Android view resource ids for the primary and secondary views.
 */
package resources2;

import ru.sylalio.lanmenix.R;

public abstract class ViewIds {

    public static final int primaryViewId = R.id.primaryView;
    public static final int secondaryViewId = R.id.secondaryView;
}
