/*
 * Interpolates the first and second components of two ComposeRuntime values separately with
 * ActivityStatus.lerp and returns a new instance.
 */
package textstyle;

import mathutil.ActivityStatus;

public abstract class SizeLerpKt {
    public static final ComposeRuntime lerp(ComposeRuntime start, ComposeRuntime stop, float fraction) {
        return new ComposeRuntime(ActivityStatus.lerp(start.getFirst(), stop.getFirst(), fraction), ActivityStatus.lerp(start.getSecond(), stop.getSecond(), fraction));
    }
}
