package app.crypto;

import is.CryptoServicePurpose;
import is.c_2;

public class CryptoParams implements c_2 {
    private final String keyAlias;
    private final int keyVersion;
    private final Object params;
    private final CryptoServicePurpose purpose;

    public CryptoParams(String str, int i) {
        this(str, i, null, CryptoServicePurpose.ANY);
    }

    public CryptoParams(String keyAlias, int i, Object obj, CryptoServicePurpose purpose) {
        this.keyAlias = keyAlias;
        this.keyVersion = i;
        this.params = obj;
        // Rejected so a purpose passed in the params slot is not mistaken for params.
        if (obj instanceof CryptoServicePurpose) {
            throw new IllegalArgumentException("params should not be CryptoServicePurpose");
        }
        this.purpose = purpose;
    }
}
