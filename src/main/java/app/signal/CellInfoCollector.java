/*
 * Gathers cell observations and the service state from the telephony service, optionally bound to
 * one subscription. getCellInfos reads all cells and turns each into a record stamped with times
 * from the clock field. It keeps only the records the filter accepts. getServiceState goes through
 * a ServiceStateCache that is built lazily.
 */
package app.signal;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class CellInfoCollector implements CellInfoSource {
    private final Context context;
    private final int subscriptionId;
    private final CellFilter clock;
    private final CellValidator filter;
    private ServiceStateCache stateCache;

    CellInfoCollector(Context context, int subscriptionId, CellFilter clock, CellValidator filter) {
        this.context = context;
        this.subscriptionId = subscriptionId;
        this.clock = clock;
        this.filter = filter;
    }

    private ServiceStateCache getStateCache() {
        TelephonyManager manager = getTelephonyManager();
        // The cache is built once, on the first call that finds a telephony manager; while none is
        // available this returns null.
        if (manager != null && this.stateCache == null) {
            this.stateCache = new ServiceStateCache(this.context, manager);
        }
        return this.stateCache;
    }

    public TelephonyManager getTelephonyManager() {
        TelephonyManager manager = (TelephonyManager) this.context.getSystemService("phone");
        // A subscription id of -1 selects the default manager; any other id gets a manager scoped
        // to that subscription.
        return (manager == null || this.subscriptionId == -1) ? manager : manager.createForSubscriptionId(this.subscriptionId);
    }

    @Override
    public List getCellInfos() {
        List list = new ArrayList();
        TelephonyManager telephonyManager = getTelephonyManager();
        if (telephonyManager != null) {
            // Both times are read once per call, so every record from one call shares them.
            long timestamp = this.clock.getTimestamp();
            long bootTime = this.clock.getBootTime();
            Iterator<CellInfo> iterator = queryAllCellInfo(telephonyManager).iterator();
            while (iterator.hasNext()) {
                CellRecord record = CellInfoRecord.create(iterator.next(), timestamp, bootTime);
                // Cells that CellInfoRecord.create cannot convert come back null and are dropped
                // before validation.
                if (record != null && this.filter.isValid(record)) {
                    list.add(record);
                }
            }
        }
        return list;
    }

    @Override
    public ServiceState getServiceState() {
        ServiceStateCache cache = getStateCache();
        if (cache != null) {
            return cache.getServiceState();
        }
        return null;
    }

    protected List queryAllCellInfo(TelephonyManager manager) {
    	List rawCellInfos = manager.getAllCellInfo();
        // getAllCellInfo can return null; an empty list lets getCellInfos iterate without a null
        // check.
        return rawCellInfos == null ? new ArrayList() : rawCellInfos;
    }
}
