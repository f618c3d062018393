/*
 * Treats an annotated string as empty by passing its whole range, 0 to length, to isEmptyRange.
 */
package gesture;

import text.layout.AnnotatedString;

public abstract class TextUtilsKt {
    public static final boolean isEmpty(AnnotatedString annotatedString) {
        return annotatedString.isEmptyRange(0, annotatedString.length());
    }
}
