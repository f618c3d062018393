/*
 * Checked failure that carries an error code string and an error number, and can turn them into a
 * substitute value shaped for whichever signal key failed.
 */
package app.device;

import java.io.Serializable;

import app.core.SignalKey;
import app.values.SignalBundle;
import app.values.SignalBundleList;
import zone.bi.mobile.fingerprint.api.FingerprintGeneralException;

public abstract class FingerprintFailure extends Exception {
    private final String errorCode;
    private final int errorNumber;

    FingerprintFailure(String message, String errorCode, int errorNumber) {
        super(message);
        this.errorCode = errorCode;
        this.errorNumber = errorNumber;
    }

    FingerprintFailure(String message, Throwable cause, String errorCode, int errorNumber) {
        super(message, cause);
        this.errorCode = errorCode;
        this.errorNumber = errorNumber;
    }

    /**
     * Chooses by exact class equality: String keys get errorCode, Integer keys get errorNumber,
     * Boolean keys get false, and list and bundle keys get an empty container. Any other value
     * class, including subclasses of these, throws FingerprintGeneralException.
     */
    public Serializable valueFor(SignalKey signalKey) {
        Class valueClass = signalKey.getValueClass();
        if (valueClass == String.class) {
            return errorCode;
        }
        if (valueClass == Integer.class) {
            return errorNumber;
        }
        if (valueClass == Boolean.class) {
            return Boolean.FALSE;
        }
        if (valueClass == SignalBundleList.class) {
            return new SignalBundleList();
        }
        if (valueClass == SignalBundle.class) {
            return new SignalBundle();
        }
        throw new FingerprintGeneralException("Unsupported valueClass: " + valueClass.getCanonicalName());
    }
}
