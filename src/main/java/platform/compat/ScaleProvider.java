/*
 * Chooses a ScaleProvider implementation by Android API level. The factory returns
 * Api34ScaleProvider on API 34 and above and BaseScaleProvider below that. For example, API 33
 * gets the base provider.
 */
package platform.compat;

import android.content.Context;
import android.os.Build;

public interface ScaleProvider {
    public static final ScaleFactory INSTANCE = ScaleFactory.INSTANCE;

    float getScale(Context context);

    public static final class ScaleFactory {
        static final ScaleFactory INSTANCE = new ScaleFactory();

        private ScaleFactory() {}

        public final ScaleProvider create() {
            return Build.VERSION.SDK_INT >= 34 ? Api34ScaleProvider.INSTANCE : BaseScaleProvider.INSTANCE;
        }
    }
}
