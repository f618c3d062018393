/*
 * Carries a key alias, a key version, optional extra parameters and a service purpose as one
 * Bouncy Castle CipherParameters value, with every field fixed at construction.
 */
package app.crypto;

import org.bouncycastle.crypto.CryptoServicePurpose;
import org.bouncycastle.crypto.CipherParameters;

public class CryptoParams implements CipherParameters {
    private final String keyAlias;
    private final int keyVersion;
    private final Object params;
    private final CryptoServicePurpose purpose;

    public CryptoParams(String keyAlias, int keyVersion) {
        // Shortcut with no extra parameters and the purpose ANY.
        this(keyAlias, keyVersion, null, CryptoServicePurpose.ANY);
    }

    public CryptoParams(String keyAlias, int keyVersion, Object params, CryptoServicePurpose purpose) {
        this.keyAlias = keyAlias;
        this.keyVersion = keyVersion;
        this.params = params;
        // A purpose passed as params is rejected because it has its own argument, and the throw
        // aborts construction even though some fields are already set.
        if (params instanceof CryptoServicePurpose) {
            throw new IllegalArgumentException("params should not be CryptoServicePurpose");
        }
        this.purpose = purpose;
    }
}
