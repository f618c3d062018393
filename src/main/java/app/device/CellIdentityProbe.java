/*
 * Turns the cell records gathered by CellProbe into a list of signal bundles, one per record.
 * compute fails with DefaultValueCollector when no records are available. Otherwise it maps each
 * record through toCellMap, which copies the record's fields and leaves out the cell ID and
 * network when they are null.
 */
package app.device;

import android.content.Context;

import java.util.List;

import app.core.SignalKey;
import app.signal.CellInfoList;
import app.signal.CellRecord;
import app.signal.ContextHolder2;
import app.signal.DeviceInfoReporter;
import app.values.SignalBundle;
import app.values.SignalBundleList;

/**
 * Retrieve information related to the identity of the cell network
 */
public class CellIdentityProbe extends CellProbe {

    CellIdentityProbe(Context context, ContextHolder2 contextHolder2, CellInfoList cellInfoList, DeviceInfoReporter deviceInfoReporter) {
        super(context, SignalKey.CellIdentities, contextHolder2, cellInfoList, deviceInfoReporter);
    }

    /**
     * Copies fields as the record returns them; only the cell ID and network strings are guarded
     * against null.
     */
    private static SignalBundle toCellMap(CellRecord cellRecord) {
        SignalBundle signalBundle = new SignalBundle();
        signalBundle.put("type", cellRecord.getOperator());
        signalBundle.put("", cellRecord.getTimestamp());
        signalBundle.put("", cellRecord.getCellType());
        putIfPresent(signalBundle, "", cellRecord.getCellId());
        putIfPresent(signalBundle,"", cellRecord.getNetwork());
        signalBundle.put("time", cellRecord.getTime());
        signalBundle.put("serving", cellRecord.getSource());
        signalBundle.put("level", cellRecord.getSignalLevel());
        signalBundle.put("", cellRecord.getSlotIndex());
        return signalBundle;
    }

    /**
     * Skips null values, so an absent identifier leaves no entry at all rather than an entry
     * holding null.
     */
    private static void putIfPresent(SignalBundle signalBundle, String key, String value) {
        if (value != null) {
            signalBundle.put(key, value);
        }
    }

    @Override
    protected SignalBundleList compute() {
        List<CellRecord> cellRecords = getCellRecords();
        // An empty record list is signalled by throwing DefaultValueCollector instead of returning
        // an empty list.
        if (cellRecords.isEmpty()) {
            throw new DefaultValueCollector("Could not get the cell ID of the network");
        }
        // The list is sized to the record count, and the loop adds exactly one bundle per record.
        SignalBundleList signalBundleList = new SignalBundleList(cellRecords.size());
        for (CellRecord cellRecord : cellRecords) {
            signalBundleList.add(toCellMap(cellRecord));
        }
        return signalBundleList;
    }
}
