package platform.mobile.clickstream.utils;

/**
 * Utility class Contains some {@link String} and {@link CharSequence} utilities
 */
public final class StringUtils {

    public static final String EMPTY = "";

    private StringUtils() {
        throw new UnsupportedOperationException();
    }

    /**
     * Checks if a CharSequence is null, empty ("") or whitespace only.
     * Whitespace is defined by {@link Character#isWhitespace(char)}.
     */
    public static boolean isBlank(CharSequence cs) {
        // Null and "" both count as blank.
        if (isEmpty(cs)) {
            return true;
        }
        int strLen = cs.length();
        // Checks char by char, so a supplementary whitespace code point is not seen as whitespace.
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks if a string is null or empty
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isNotBlank(CharSequence cs) {
        return !isBlank(cs);
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return !isEmpty(cs);
    }

    /**
     * Removes the invisible control and format characters (Unicode category C) from the {@link String}.
     *
     * @param string a string to be cleared
     * @return A cleared {@link String}
     */
    public static String removeNonPrintedChars(String string) {
        // Null and "" are returned unchanged rather than turned into "".
        if (isEmpty(string)) {
            return string;
        }

        // \p{C} also removes newlines and tabs.
        return string.replaceAll("\\p{C}", "");
    }
}
