/*
 * Static text helpers: emptiness checks, locale-independent number formatting, capitalizing,
 * de-duplicating split tokens and hex encoding.
 */
package app.signal;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Locale;

public abstract class StringUtils {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Rounds to 10 decimals in Locale.ROOT, so the separator is always a dot, then strips trailing
     * zeros: 1.5 gives "1.5" and 100.0 gives "100".
     */
    public static String formatDouble(double val) {
        return new BigDecimal(String.format(Locale.ROOT, "%.10f", Double.valueOf(val))).stripTrailingZeros().toPlainString();
    }

    public static String capitalize(String str) {
        int strLen = str.length();
        if (strLen == 0 || strLen == 1) {
            return str.toUpperCase(Locale.ROOT);
        }
        return str.substring(0, 1).toUpperCase(Locale.ROOT) + str.substring(1);
    }

    /**
     * The separator is a regex for split, while the output is always joined with ':'; "a,b,a" with
     * "," gives "a:b".
     */
    public static String joinDistinct(String str, String separator) {
        return TextUtils.join(":", new LinkedHashSet(Arrays.asList(str.split(separator))));
    }

    public static String toHex(byte[] k, int len) {
        if (k == null || k.length <= 0) {
            return "";
        }
        // len is clamped to the array length, so asking for more bytes than exist encodes the
        // whole array.
        if (len > k.length) {
            len = k.length;
        }
        StringBuilder stringBuilder = new StringBuilder(len << 1);
        for (int i = 0; i < len; i++) {
            byte bByte = k[i];
            // Masking with 255 first keeps negative bytes in 0..255 so the shift gives a valid
            // index; byte -1 becomes "FF".
            stringBuilder.append(HEX_DIGITS[(bByte & 255) >>> 4]);
            stringBuilder.append(HEX_DIGITS[bByte & 15]);
        }
        return stringBuilder.toString();
    }
}
