/*
 * One observed cell as a serializable record: SIM source, id, type, signal level, times, slot and
 * operator.
 */
package app.signal;

import java.io.Serializable;

public interface CellRecord extends Serializable {
    SimSlot getSource();

    String getCellId();

    int getCellType();

    int getSignalLevel();

    long getTime();

    int getSlotIndex();

    String getOperator();

    long getTimestamp();

    String getNetwork();
}
