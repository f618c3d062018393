package app.crypto;

import org.bouncycastle.crypto.CryptoServicePurpose;
import org.bouncycastle.crypto.CipherParameters;

public class CryptoParams implements CipherParameters {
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
