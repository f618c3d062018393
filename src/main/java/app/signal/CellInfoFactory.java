/*
 * Builds the cell info pipeline. createCellInfoSource returns one of two sources depending on the
 * SDK: from SDK 29 the source requests a fresh update before each query, and below that the base
 * collector is used. Every source shares one static CellFilter and one CellInfoValidator.
 * createCellInfoProvider is the public entry point that merges cells across subscriptions.
 */
package app.signal;

import android.content.Context;
import android.os.Build;

public abstract class CellInfoFactory {
    private static final CellFilter cellInfoFilter = new CellFilter();
    private static final CellValidator validator = new CellInfoValidator();

    static CellInfoSource createCellInfoSource(Context context, int subscriptionId) {
        if (Build.VERSION.SDK_INT >= 29) {
            return new app.signal.PostQCellInfoSource(context, subscriptionId, cellInfoFilter, validator);
        }
        return new app.signal.CellInfoCollector(context, subscriptionId, cellInfoFilter, validator);
    }

    static CellSourceBase createCellSource(Context context) {
        return new CellSourceImpl(context);
    }

    public static CellInfoList createCellInfoProvider(Context context) {
        return new CellInfoProvider(context);
    }
}
