/*
 * Builds RealViewSizeResolver instances for a View. wrapDefault applies the default-argument mask
 * first.
 */
package size;

import android.view.View;

public abstract class ViewSizes {
    /**
     * Bit 2 of mask means flag was omitted, so it becomes true. With mask 2 and flag false, the
     * resolver gets true. The marker is ignored.
     */
    public static ViewSizeResolver wrapDefault(View view, boolean flag, int mask, Object marker) {
        if ((mask & 2) != 0) {
            flag = true;
        }
        return wrap(view, flag);
    }

    public static final ViewSizeResolver wrap(View view, boolean flag) {
        return new RealViewSizeResolver(view, flag);
    }
}
