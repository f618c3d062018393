/*
 * Builds two constant strings once, in the static initializer: bar is "H" repeated ten times, and
 * doubleBreak is two bars joined by a newline.
 */
package gesture;

import kotlin.text.StringsKt;

public abstract class LineBreaks {
    private static final String bar;
    private static final String doubleBreak;

    static {
        String hex = StringsKt.repeat("H", 10);
        bar = hex;
        doubleBreak = hex + "\n" + hex;
    }

    public static final String getBar() {
        return bar;
    }

    public static final String getDoubleBreak() {
        return doubleBreak;
    }
}
