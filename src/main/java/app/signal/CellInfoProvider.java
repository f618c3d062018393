/*
 * Merges cell records across every subscription id reported by the cell source. For each id a new
 * source is built and queried. A record is added only if no equal record is already present and
 * its status is not None. Equality is by radio, cell id and area code, so the first subscription's
 * reading of a shared cell is the one kept.
 */
package app.signal;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

final class CellInfoProvider implements CellInfoList {
    private final Context context;

    CellInfoProvider(Context context) {
        this.context = context;
    }

    @Override // app.signal.CellInfoList
    public ArrayList getCellInfos() {
        ArrayList arrayList = new ArrayList();
        for (Integer num : (List<Integer>) CellInfoFactory.createCellSource(this.context).getSubscriptionIds()) {
            for (CellRecord cellRecord : (List<CellRecord>) CellInfoFactory.createCellInfoSource(this.context, num.intValue()).getCellInfos()) {
                if (!arrayList.contains(cellRecord) && cellRecord.getSource() != ConnectionStatus.None) {
                    arrayList.add(cellRecord);
                }
            }
        }
        return arrayList;
    }
}
