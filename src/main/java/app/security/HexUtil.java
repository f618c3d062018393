/*
 * Converts byte arrays to lowercase hex and back, giving an empty result for empty input and, when
 * decoding, for characters that are not hex digits.
 */
package app.security;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

public abstract class HexUtil {
    public static String toHex(byte[] bArr) {
        if (bArr == null || bArr.length == 0) {
            return "";
        }
        StringBuilder sb2 = new StringBuilder();
        for (int i11 = 0; i11 < bArr.length; i11++) {
            // & 255 reads the byte as unsigned, so -1 gives ff rather than ffffffff. A one-digit
            // result such as a for 10 gets a leading 0, keeping two characters per byte.
            String hexString = Integer.toHexString(bArr[i11] & 255);
            if (hexString.length() == 1) {
                sb2.append('0');
            }
            sb2.append(hexString);
        }
        return sb2.toString();
    }

    public static byte[] fromHex(String str) {
        if (TextUtils.isEmpty(str)) {
            return new byte[0];
        }
        try {
            str = str.toUpperCase(Locale.ENGLISH);
        } catch (Throwable th2) {
            SecurityLog.logError("HexUtil", "hex string toUpperCase exception : " + th2.getMessage());
            return new byte[0];
        }
        // An odd length drops the last character: abc decodes to the single byte 0xAB.
        byte[] bArr = new byte[str.length() / 2];
        try {
            byte[] bytes = str.getBytes("UTF-8");
            for (int i11 = 0; i11 < bArr.length; i11++) {
                int i12 = i11 * 2;
                // The high digit is shifted left 4 and XORed with the low digit, so 7F gives 112 ^
                // 15 = 127. A non-hex digit makes Byte.decode throw NumberFormatException, caught
                // below.
                bArr[i11] = (byte) ((Byte.decode("0x" + new String(new byte[]{bytes[i12]}, "UTF-8")).byteValue() << 4) ^ Byte.decode("0x" + new String(new byte[]{bytes[i12 + 1]}, "UTF-8")).byteValue());
            }
            return bArr;
        } catch (UnsupportedEncodingException | NumberFormatException e11) {
            SecurityLog.logError("HexUtil", "hex string 2 byte array exception : " + e11.getMessage());
            return new byte[0];
        }
    }
}
