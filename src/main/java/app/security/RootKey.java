/*
 * Holds key bytes derived once, at create time, by KeyDerivation.deriveKey from three strings and
 * a fourth given as hex. The private constructor makes create the only way to build one.
 */
package app.security;

public class RootKey {
    private static final String TAG = "RootKeyUtil";
    private byte[] rootKey = null;

    private RootKey() {
    }

    private void initWithHexKey(String str, String str2, String str3, String str4) {
        initRootKey(str, str2, str3, HexUtil.fromHex(str4));
    }

    private void initRootKey(String str, String str2, String str3, byte[] bArr) {
        SecurityLog.logInfo(TAG, "initRootKey: sha256");
        this.rootKey = KeyDerivation.deriveKey(str, str2, str3, bArr, true);
    }

    public static RootKey create(String str, String str2, String str3, String str4) {
        RootKey rootKey = new RootKey();
        rootKey.initWithHexKey(str, str2, str3, str4);
        return rootKey;
    }

    public byte[] getRootKey() {
        // Hands out a copy, so callers cannot change the stored key.
        return (byte[]) this.rootKey.clone();
    }
}
