/*
 * Turns one Android CellInfo into an immutable record of radio label, cell id, area code, MCC,
 * MNC, measurement time, connection status, signal level and dBm. The static create method picks a
 * per-technology builder by CellInfo subclass. Each builder reads identity values through helpers
 * that turn the telephony API's Integer.MAX_VALUE or Long.MAX_VALUE "unavailable" marker into -1
 * or null. Equality and hashing use only radio, cell id and area code, which lets callers drop
 * repeats of one cell. The CellRecord getters do not match fields by name; their comments say
 * which field each returns.
 */
package app.signal;

import android.os.Build;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoNr;
import android.telephony.CellInfoTdscdma;
import android.telephony.CellInfoWcdma;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

final class CellInfoRecord implements CellRecord {
    /**
     * Technology label such as "LTE" or "UMTS"; returned by getOperator and switched on by
     * CellInfoValidator.
     */
    private final String radio;
    /**
     * Masked cell identity, or -1 when unavailable; returned by getTimestamp.
     */
    private final long cellId;
    /**
     * Masked area code (LAC, TAC or CDMA network id), or -1 when unavailable; returned by
     * getCellType.
     */
    private final int lac;
    /**
     * MCC text, or the system id for CDMA; returned by getCellId.
     */
    private final String mcc;
    /**
     * MNC text, null for CDMA; returned by getNetwork.
     */
    private final String mnc;
    /**
     * Wall-clock milliseconds of the measurement as derived in create; returned by getTime.
     */
    private final long timestamp;
    private final ConnectionStatus status;
    private final int level;
    /**
     * Sanitized dBm; returned by getSlotIndex.
     */
    private final int dbm;

    /**
     * Keeps readings in -150..-1 and maps everything else to 0, e.g. -85 stays -85 while -160, 0
     * or Integer.MAX_VALUE become 0.
     */
    private static int sanitizeDbm(int value) {
        if (value < -150 || value > -1) {
            return 0;
        }
        return value;
    }

    /**
     * Returns -1 for Integer.MAX_VALUE, otherwise the value ANDed with mask; with mask 65535 (low
     * 16 bits) 70000 becomes 4464, and -1 later fails the validator's positive checks.
     */
    private static int maskedInt(CellValueSupplier<Integer> fuc, int mask) {
        Integer invoke = fuc.get();
        if (invoke != Integer.MAX_VALUE) {
            return invoke & mask;
        }
        return -1;
    }

    /**
     * Long counterpart of maskedInt, used for the NR cell identity with a 36-bit mask (68719476735
     * is 2^36 - 1).
     */
    private static long maskedLong(CellValueSupplier<Long> fuc, long mask) {
        Long invoke = fuc.get();
        if (invoke != Long.MAX_VALUE) {
            return invoke & mask;
        }
        return -1L;
    }

    /**
     * Decimal text of the value, or null for Integer.MAX_VALUE; a null MCC or MNC later parses to
     * -1 in CellInfoValidator and fails its range checks.
     */
    private static String stringOrNull(CellValueSupplier<Integer> fuc) {
        Integer invoke = fuc.get();
        if (invoke != Integer.MAX_VALUE) {
            return String.valueOf(invoke);
        }
        return null;
    }

    private CellInfoRecord(String radio, long cellId, int lac, String mcc, String mnc, long timestamp, ConnectionStatus status, int level, int dbm) {
        this.radio = radio;
        this.cellId = cellId;
        this.lac = lac;
        this.mcc = mcc;
        this.mnc = mnc;
        this.timestamp = timestamp;
        this.status = status;
        this.level = level;
        this.dbm = dbm;
    }

    /**
     * The CellInfo timestamp is converted from nanoseconds to milliseconds and subtracted from
     * nanosNow, and that age is taken off currentTimeMillis. With nanosNow 50000, a cell stamped
     * 45000000000 ns (45000 ms) and currentTimeMillis 1000000, the record time is 1000000 - 5000 =
     * 995000. The method returns null for an unhandled CellInfo subclass.
     */
    static CellRecord create(CellInfo cellInfo, long nanosNow, long currentTimeMillis) {
        long nanosDiff = nanosNow - TimeUnit.NANOSECONDS.toMillis(cellInfo.getTimeStamp());
        ConnectionStatus status = connectionStatus(cellInfo);
        if (cellInfo instanceof CellInfoGsm) {
            return gsmRecord((CellInfoGsm) cellInfo, currentTimeMillis - nanosDiff, status);
        } else if (cellInfo instanceof CellInfoLte) {
            return lteRecord((CellInfoLte) cellInfo, currentTimeMillis - nanosDiff, status);
        } else if (cellInfo instanceof CellInfoCdma) {
            return cdmaRecord((CellInfoCdma) cellInfo, currentTimeMillis - nanosDiff, status);
        } else if (cellInfo instanceof CellInfoWcdma) {
            return wcdmaRecord((CellInfoWcdma) cellInfo, currentTimeMillis - nanosDiff, status);
        } else if (Build.VERSION.SDK_INT >= 29) {
            if (cellInfo instanceof CellInfoNr) {
                return nrRecord((CellInfoNr) cellInfo, currentTimeMillis - nanosDiff, status);
            } else if (cellInfo instanceof CellInfoTdscdma) {
                return tdscdmaRecord((CellInfoTdscdma) cellInfo, currentTimeMillis - nanosDiff, status);
            } else
                return null;
        } else
            return null;
    }

    /**
     * The base station id becomes the cell id and the network id the area code, both cut to 16
     * bits. The system id goes into the mcc slot and mnc stays null, which is why the validator
     * checks CDMA differently.
     */
    private static CellRecord cdmaRecord(CellInfoCdma cellInfoCdma, long measuredTimestamp, ConnectionStatus status) {
        CellIdentityCdma cellIdentity = cellInfoCdma.getCellIdentity();
        int maskedCellId = maskedInt(cellIdentity::getBasestationId, 65535);

        int maskedLac = maskedInt(() -> cellIdentity.getNetworkId(), 65535);
        String systemId = stringOrNull(() -> cellIdentity.getSystemId());
        CellSignalStrengthCdma signalStrength = cellInfoCdma.getCellSignalStrength();
        return new CellInfoRecord("CDMA", maskedCellId, maskedLac, systemId, null, measuredTimestamp, status, signalStrength.getLevel(), sanitizeDbm(signalStrength.getDbm()));
    }

    private static CellRecord gsmRecord(CellInfoGsm cellInfoGsm, long measuredTimestamp, ConnectionStatus status) {
        CellIdentityGsm cellIdentity = cellInfoGsm.getCellIdentity();
        int maskedCellId = maskedInt(cellIdentity::getCid, 65535);

        int maskedLac = maskedInt(() -> cellIdentity.getLac(), 65535);
        String mcc;
        String mnc;
        // From SDK 28 the string getters are used; the older int getters drop leading zeros, so an
        // MNC of 01 would become "1", and they return Integer.MAX_VALUE when unknown.
        if (Build.VERSION.SDK_INT >= 28) {
            mcc = cellIdentity.getMccString();
            mnc = cellIdentity.getMncString();
        } else {
            mcc = stringOrNull(() -> cellIdentity.getMcc());
            mnc = stringOrNull(() -> cellIdentity.getMnc());
        }
        CellSignalStrengthGsm signalStrength = cellInfoGsm.getCellSignalStrength();
        return new CellInfoRecord("GSM", maskedCellId, maskedLac, mcc, mnc, measuredTimestamp, status, signalStrength.getLevel(), sanitizeDbm(signalStrength.getDbm()));
    }

    /**
     * The LTE cell id keeps the low 28 bits (268435455 is 2^28 - 1) and the TAC the low 16 bits.
     */
    private static CellRecord lteRecord(CellInfoLte lte, long measuredTimestamp, ConnectionStatus status) {
        CellIdentityLte cellIdentity = lte.getCellIdentity();
        int maskedCellId = maskedInt(cellIdentity::getCi, 268435455);
        int maskedLac = maskedInt(() -> cellIdentity.getTac(), 65535);
        String mcc;
        String mnc;
        if (Build.VERSION.SDK_INT >= 28) {
            mcc = cellIdentity.getMccString();
            mnc = cellIdentity.getMncString();
        } else {
            mcc = stringOrNull(() -> cellIdentity.getMcc());
            mnc = stringOrNull(() -> cellIdentity.getMnc());
        }
        CellSignalStrengthLte signalStrength = lte.getCellSignalStrength();
        return new CellInfoRecord("LTE", maskedCellId, maskedLac, mcc, mnc, measuredTimestamp, status, signalStrength.getLevel(), sanitizeDbm(signalStrength.getDbm()));
    }

    private static CellRecord nrRecord(CellInfoNr nr, long measuredTimestamp, ConnectionStatus status) {
        // getCellIdentity returns the generic CellIdentity type, hence the cast; requireNonNull
        // makes a missing identity throw before either lambda runs.
        CellIdentityNr cellIdentity = (CellIdentityNr) nr.getCellIdentity();
        Objects.requireNonNull(cellIdentity);
        long maskedCellId = maskedLong(() -> CartSummary.getNci(cellIdentity), 68719476735L);
        // The TAC keeps the low 24 bits (16777215 is 2^24 - 1).
        int maskedLac = maskedInt(() -> NrTacAccessor.getTac(cellIdentity), 16777215);
        CellSignalStrength signalStrength = nr.getCellSignalStrength();
        return new CellInfoRecord("NR", maskedCellId, maskedLac, cellIdentity.getMccString(), cellIdentity.getMncString(), measuredTimestamp, status, signalStrength.getLevel(), sanitizeDbm(signalStrength.getDbm()));
    }

    /**
     * Keeps a 28-bit CID and a 16-bit LAC read through the accessor helpers; MCC and MNC come
     * straight from the string getters because this path runs only on SDK 29 or later.
     */
    private static CellRecord tdscdmaRecord(CellInfoTdscdma tdscdma, long measuredTimestamp, ConnectionStatus status) {
        CellIdentityTdscdma cellIdentity = tdscdma.getCellIdentity();
        Objects.requireNonNull(cellIdentity);
        int maskedCellId = maskedInt(() -> TdscdmaCidAccessor.getCid(cellIdentity), 268435455);
        int maskedLac = maskedInt(() -> TdscdmaLacAccessor.getLac(cellIdentity), 65535);
        CellSignalStrength signalStrength = tdscdma.getCellSignalStrength();
        return new CellInfoRecord("TD-SCDMA", maskedCellId, maskedLac, cellIdentity.getMccString(), cellIdentity.getMncString(), measuredTimestamp, status, signalStrength.getLevel(), sanitizeDbm(signalStrength.getDbm()));
    }

    /**
     * WCDMA cells are labelled "UMTS", with a 28-bit CID and a 16-bit LAC; the label must stay in
     * step with CellInfoValidator's switch, which rejects unknown labels.
     */
    private static CellRecord wcdmaRecord(CellInfoWcdma wcdma, long measuredTimestamp, ConnectionStatus status) {
        CellIdentityWcdma cellIdentity = wcdma.getCellIdentity();
        int maskedCellId = maskedInt(cellIdentity::getCid, 268435455);
        int maskedLac = maskedInt(() -> cellIdentity.getLac(), 65535);
        String mcc;
        String mnc;
        if (Build.VERSION.SDK_INT >= 28) {
            mcc = cellIdentity.getMccString();
            mnc = cellIdentity.getMncString();
        } else {
            mcc = stringOrNull(() -> cellIdentity.getMcc());
            mnc = stringOrNull(() -> cellIdentity.getMnc());
        }
        CellSignalStrengthWcdma signalStrength = wcdma.getCellSignalStrength();
        return new CellInfoRecord("UMTS", maskedCellId, maskedLac, mcc, mnc, measuredTimestamp, status, signalStrength.getLevel(), sanitizeDbm(signalStrength.getDbm()));
    }

    /**
     * From SDK 28 the explicit status wins: 1 (primary serving) maps to Primary and 2 (secondary
     * serving) to Secondary. Any other value falls back to isRegistered, as on older SDKs, where a
     * registered cell is Primary and the rest None. CellInfoProvider discards None records.
     */
    private static ConnectionStatus connectionStatus(CellInfo cellInfo) {
        ConnectionStatus connectionStatus = ConnectionStatus.None;
        if (Build.VERSION.SDK_INT >= 28) {
            int cellConnectionStatus = cellInfo.getCellConnectionStatus();
            if (cellConnectionStatus == 1) {
                return ConnectionStatus.Primary;
            }
            if (cellConnectionStatus == 2) {
                return ConnectionStatus.Secondary;
            }
            if (cellInfo.isRegistered()) {
                return ConnectionStatus.Primary;
            }
            return connectionStatus;
        } else if (cellInfo.isRegistered()) {
            return ConnectionStatus.Primary;
        } else {
            return connectionStatus;
        }
    }

    @Override
    public ConnectionStatus getSource() {
        return status;
    }

    /**
     * Returns the radio label, e.g. "NR".
     */
    @Override
    public String getOperator() {
        return radio;
    }

    /**
     * Returns the sanitized dBm value.
     */
    @Override
    public int getSlotIndex() {
        return dbm;
    }

    /**
     * Matches on radio, cell id and area code only, so two readings of one cell that differ in
     * signal, time or status are equal; hashCode hashes the same three fields to keep the
     * contract.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CellInfoRecord cellInfoRecord = (CellInfoRecord) obj;
        return cellId == cellInfoRecord.cellId && lac == cellInfoRecord.lac && radio.equals(cellInfoRecord.radio);
    }

    /**
     * Returns the masked area code.
     */
    @Override
    public int getCellType() {
        return lac;
    }

    @Override
    public long getTime() {
        return timestamp;
    }

    @Override
    public int getSignalLevel() {
        return level;
    }

    @Override
    public int hashCode() {
        return Objects.hash(radio, cellId, lac);
    }

    /**
     * Returns the MCC text, or the system id for CDMA.
     */
    @Override
    public String getCellId() {
        return mcc;
    }

    /**
     * Returns the masked cell id, not a time; the measurement time comes from getTime.
     */
    @Override
    public long getTimestamp() {
        return cellId;
    }

    /**
     * Returns the MNC text, null for CDMA.
     */
    @Override
    public String getNetwork() {
        return mnc;
    }

    /**
     * Supplies one raw identity value, so the masking helpers accept both method references and
     * lambdas.
     */
    private interface CellValueSupplier<T> {
        T get();
    }
}
