/*
 * Accepts or rejects a CellRecord by its radio label. NR, GSM, LTE, UMTS and TD-SCDMA need a
 * positive cell id and area code, an MCC of 100–999 and an MNC of 0–999. CDMA needs the positive
 * ids and a system id of 0–32767. Any other label fails.
 */
package app.signal;

final class CellInfoValidator implements CellValidator {
    private boolean isValidCid(int cid) {
        return cid >= 0 && cid <= 32767;
    }

    private boolean isValidThreeDigit(int mcc) {
        return mcc >= 0 && mcc <= 999;
    }

    /**
     * Null, empty or non-numeric text becomes -1, which fails every range check; "007" parses to
     * 7.
     */
    private int parseIntOrNegative(String str) {
        if (str == null || str.isEmpty()) {
            return -1;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException unused) {
            return -1;
        }
    }

    private boolean isValidMcc(int mcc) {
        return mcc >= 100 && mcc <= 999;
    }

    private boolean isValidRecord(CellRecord cellRecord, boolean checkMcc, boolean checkMnc) {
        // For CellInfoRecord these getters return the cell id and area code, so the -1 used for
        // unavailable values fails here.
        if (cellRecord.getTimestamp() <= 0 || cellRecord.getCellType() <= 0) {
            return false;
        }
        boolean isValidMcc = !checkMcc || isValidMcc(parseIntOrNegative(cellRecord.getCellId()));

        boolean isValidMnc = !checkMnc || isValidThreeDigit(parseIntOrNegative(cellRecord.getNetwork()));
        return isValidMcc && isValidMnc;
    }

    @Override
    // app.signal.CellValidator
    public boolean isValid(CellRecord record) {
        String operator = record.getOperator();
        switch (operator) {
            case "NR":
            case "GSM":
            case "LTE":
            case "UMTS":
            case "TD-SCDMA":
                return isValidRecord(record, true, true);
            case "CDMA":
                // For a CDMA CellInfoRecord, getCellId holds the system id, so e.g. "4183" passes
                // and null fails.
                return isValidRecord(record, false, false) && isValidCid(parseIntOrNegative(record.getCellId()));
            default:
                return false;
        }
    }
}
