/*
 * Read access to validated cell records and the telephony service state, which may be null.
 */
package app.signal;

import android.telephony.ServiceState;

import java.util.List;

public interface CellInfoSource {
    List getCellInfos();

    ServiceState getServiceState();
}
