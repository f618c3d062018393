/*
 * Interpolates between two floats with ActivityStatus.lerp and returns the value after passing it
 * through OfferDao.create.
 */
package textstyle;

import mathutil.ActivityStatus;

public abstract class FloatLerpKt {
    public static final float lerp(float start, float stop, float fraction) {
        return OfferDao.create(ActivityStatus.lerp(start, stop, fraction));
    }
}
