/*
 * Cell info source built by CellInfoFactory only on SDK 29 or later, which requestCellInfoUpdate
 * needs. queryAllCellInfo asks TelephonyManager for a fresh update on a CallbackExecutor. It then
 * returns the superclass result without waiting for the callback, whose empty body discards the
 * list it receives.
 */
package app.signal;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.Executor;

final class PostQCellInfoSource extends CellInfoCollector {
    private final Executor executor = new CallbackExecutor();

    @Override // app.signal.CellInfoCollector
    protected List queryAllCellInfo(TelephonyManager manager) {
        manager.requestCellInfoUpdate(executor, new TelephonyManager.CellInfoCallback() {
            public void onCellInfo(List cellInfo) {
                // Nothing to do here; the cell info is read below
            }
        });
        return super.queryAllCellInfo(manager);
    }

    PostQCellInfoSource(Context context, int subscriptionId, CellFilter cellFilter, CellValidator cellValidator) {
        super(context, subscriptionId, cellFilter, cellValidator);
    }
}
