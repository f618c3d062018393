/*
 * Exposes the drawable resource id ic_stat_name as the constant iconRes.
 */
package app.promo4;

import ru.sylalio.lanmenix.R;

public abstract class IconResources {
    public static final int iconRes = R.drawable.ic_stat_name;
}
