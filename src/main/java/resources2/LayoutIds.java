/*
 * Holds the Android layout resource id for the container holder layout.
 */
package resources2;

import ru.sylalio.lanmenix.R;

public abstract class LayoutIds {

    public static final int containerLayoutId = R.layout.container_holder_layout;
}
