/*
 * Chooses a StrategyProvider by API level. createStrategy takes a ScaleProvider, so callers
 * combine the two factories.
 */
package platform.compat;

import android.content.Context;
import android.os.Build;

import platform.metrics.Strategy;

public interface StrategyProvider {
    public static final StrategyFactory INSTANCE = StrategyFactory.INSTANCE;

    Strategy createStrategy(Context context, ScaleProvider scaleProvider);

    public static final class StrategyFactory {
        static final StrategyFactory INSTANCE = new StrategyFactory();

        private StrategyFactory() {}

        public final StrategyProvider create() {
            // The checks run from highest to lowest: API 35 gives Api34Strategy, API 31 gives
            // Api30Strategy, and API 29 gives BaseStrategy.
            return Build.VERSION.SDK_INT >= 34 ? Api34Strategy.INSTANCE : Build.VERSION.SDK_INT >= 30 ? Api30Strategy.INSTANCE : BaseStrategy.INSTANCE;
        }
    }
}
