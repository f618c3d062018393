/*
 * Decrypts AES byte payloads into strings using a key built from the keyCodes table. decrypt turns
 * the codes into key bytes with keyToBytes, runs aesDecrypt in CBC mode with PKCS5 padding, and
 * decodes the plaintext with the platform default charset.
 */
package app.signal;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decryption
 */
public abstract class AesCipherUtil {

	private final static int[] keyCodes = { };

	/**
	 * Any failure, such as a wrong key length or bad padding, prints the stack trace and returns
	 * null instead of throwing, so callers must check for null.
	 */
	public static String decrypt(byte[] data) {
		try {
			byte[] keys = keyToBytes(keyCodes);
			byte[] out = aesDecrypt(keys, data);
			return new String(out);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private static byte[] aesDecrypt(byte src[], byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec key = new SecretKeySpec(src, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// The IV is a new array of the cipher's block size, 16 bytes for AES, so it holds only
		// zero bytes.
		byte[] iv = new byte[cipher.getBlockSize()];
		IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);

		cipher.init(Cipher.DECRYPT_MODE, key, ivParameterSpec);

		return cipher.doFinal(data);

	}

	private static byte[] keyToBytes(int[] intArray) {
		// Only whole 16-code blocks are used: 20 codes give 16 key characters and 35 give 32. Each
		// code becomes one char, and the string is then encoded in the default charset.
		int len = (intArray.length / 16) * 16;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < len; i++) {
			sb.append((char) intArray[i]);
		}
		String key = sb.toString();
		return key.getBytes();
	}
}
