/*
 * Static wrappers over CryptoUtil hash and encrypt; the RootKey variants pass the bytes from
 * getRootKey, a fresh copy per call.
 */
package app.security;

import crypto.CryptoUtil;

public abstract class CryptoHelper {
    public static String hashWithRootKey(String str, RootKey rootKey) {
        return CryptoUtil.hash(str, rootKey.getRootKey());
    }

    public static String hash(String str, byte[] bArr) {
        return CryptoUtil.hash(str, bArr);
    }

    public static String encryptWithRootKey(String str, RootKey rootKey) {
        return CryptoUtil.encrypt(str, rootKey.getRootKey());
    }

    public static String encrypt(String str, byte[] bArr) {
        return CryptoUtil.encrypt(str, bArr);
    }
}
